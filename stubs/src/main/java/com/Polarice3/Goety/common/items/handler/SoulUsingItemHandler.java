// Stand-in for Goety (the focus slot of a wand stack): only what the mod calls.
package com.Polarice3.Goety.common.items.handler;

import com.Polarice3.Goety.api.items.magic.IFocus;
import com.Polarice3.Goety.api.items.magic.IWand;
import javax.annotation.Nullable;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * A view of the one focus a wand holds. The focus lives in the wand stack itself, as the data
 * component goety:wand_focus (a copy of the focus stack), so it is copied, saved and sent with
 * the wand.
 */
public class SoulUsingItemHandler {
    private static final DataComponentType<ItemStack> FOCUS = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            ResourceLocation.fromNamespaceAndPath("goety", "wand_focus"),
            new DataComponentType<>((registries, focus) -> focus.saveOptional(registries),
                    (registries, tag) -> ItemStack.parseOptional(registries, (CompoundTag) tag)));

    private final ItemStack wand;

    private SoulUsingItemHandler(ItemStack wand) {
        this.wand = wand;
    }

    /** The focus slot of a wand stack; null when the stack is not a wand. */
    @Nullable
    public static SoulUsingItemHandler get(ItemStack stack) {
        return stack.getItem() instanceof IWand ? new SoulUsingItemHandler(stack) : null;
    }

    /** A copy of the focus in the wand; empty when it holds none. */
    public ItemStack getSlot() {
        ItemStack focus = wand.get(FOCUS);
        return focus == null || focus.isEmpty() ? ItemStack.EMPTY : focus.copy();
    }

    /** Puts one focus into an empty slot and returns what was not taken (the stack itself when refused). */
    public ItemStack insertItem(ItemStack focus) {
        if (focus.isEmpty() || !(focus.getItem() instanceof IFocus) || !getSlot().isEmpty()) {
            return focus;
        }
        wand.set(FOCUS, focus.copyWithCount(1));
        return focus.getCount() > 1 ? focus.copyWithCount(focus.getCount() - 1) : ItemStack.EMPTY;
    }

    /** Takes the focus out of the wand; empty when it held none. */
    public ItemStack extractItem() {
        ItemStack focus = getSlot();
        wand.remove(FOCUS);
        return focus;
    }
}
