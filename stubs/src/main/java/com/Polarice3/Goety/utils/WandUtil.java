// Stand-in for Goety (finds the wand and focus a caster holds and reads the focus's enchantments): only what the mod calls.
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.items.handler.SoulUsingItemHandler;
import com.Polarice3.Goety.common.magic.SpellStat;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class WandUtil {
    /**
     * The wand the caster casts with: the item it is using when that is a wand, else a wand in
     * its main hand, else one in its off hand; empty when it has none.
     */
    public static ItemStack findWand(LivingEntity caster) {
        if (caster.getUseItem().getItem() instanceof IWand) {
            return caster.getUseItem();
        }
        if (caster.getMainHandItem().getItem() instanceof IWand) {
            return caster.getMainHandItem();
        }
        if (caster.getOffhandItem().getItem() instanceof IWand) {
            return caster.getOffhandItem();
        }
        return ItemStack.EMPTY;
    }

    /** The focus in the caster's wand; empty when it has no wand or the wand holds none. */
    public static ItemStack findFocus(LivingEntity caster) {
        SoulUsingItemHandler handler = SoulUsingItemHandler.get(findWand(caster));
        return handler == null ? ItemStack.EMPTY : handler.getSlot();
    }

    /** Whether the caster's focus carries any enchantment. */
    public static boolean enchantedFocus(LivingEntity caster) {
        return !findFocus(caster).getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).isEmpty();
    }

    /** The level of that enchantment on the caster's focus; 0 without it. */
    public static int getLevels(ResourceKey<Enchantment> enchantment, LivingEntity caster) {
        ItemEnchantments enchantments = findFocus(caster).getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        for (Map.Entry<Holder<Enchantment>, Integer> entry : enchantments.entrySet()) {
            if (entry.getKey().is(enchantment)) {
                return entry.getValue();
            }
        }
        return 0;
    }

    public static int getPotencyLevel(LivingEntity caster) {
        return getLevels(ModEnchantments.POTENCY, caster);
    }

    /** The stats a cast of the spell by this caster starts from: the spell's defaults. */
    public static SpellStat getStats(LivingEntity caster, ISpell spell) {
        return spell.defaultStats();
    }
}
