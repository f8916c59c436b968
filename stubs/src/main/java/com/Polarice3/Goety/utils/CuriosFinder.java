// Stand-in for Goety (finds the curios an entity wears): only what the mod calls.
package com.Polarice3.Goety.utils;

import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/** Goety's wearables are known by their item ids, so any item registered under those ids counts. */
public class CuriosFinder {
    private static final ResourceLocation WILD_CROWN = ResourceLocation.fromNamespaceAndPath("goety", "wild_crown");
    private static final ResourceLocation UNHOLY_HAT = ResourceLocation.fromNamespaceAndPath("goety", "unholy_hat");
    private static final ResourceLocation UNHOLY_ROBE = ResourceLocation.fromNamespaceAndPath("goety", "unholy_robe");

    /** Whether any curio slot of the entity holds a stack that the filter accepts. */
    public static boolean hasCurio(LivingEntity entity, Predicate<ItemStack> filter) {
        ICuriosItemHandler inventory = CuriosApi.getCuriosInventory(entity).orElse(null);
        if (inventory == null) {
            return false;
        }
        for (ICurioStacksHandler handler : inventory.getCurios().values()) {
            IDynamicStackHandler stacks = handler.getStacks();
            for (int i = 0; i < stacks.getSlots(); i++) {
                ItemStack stack = stacks.getStackInSlot(i);
                if (!stack.isEmpty() && filter.test(stack)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the entity wears the wild crown (goety:wild_crown). */
    public static boolean hasWildCrown(LivingEntity entity) {
        return hasCurio(entity, stack -> is(stack, WILD_CROWN));
    }

    /** Whether the entity wears the whole unholy set: the unholy hat and the unholy robe. */
    public static boolean hasUnholySet(LivingEntity entity) {
        return hasCurio(entity, stack -> is(stack, UNHOLY_HAT)) && hasCurio(entity, stack -> is(stack, UNHOLY_ROBE));
    }

    private static boolean is(ItemStack stack, ResourceLocation id) {
        return id.equals(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }
}
