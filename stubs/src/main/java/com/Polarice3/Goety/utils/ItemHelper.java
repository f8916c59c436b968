// Stand-in for Goety (helpers for items): only what the mod calls.
package com.Polarice3.Goety.utils;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ItemHelper {
    /**
     * Gives the target the effect that a Goety weapon lays on what it hits. Only Goety's own
     * weapons carry such effects and the stand-in has none of them, so other items do nothing.
     */
    public static void setItemEffect(ItemStack weapon, LivingEntity target) {
    }
}
