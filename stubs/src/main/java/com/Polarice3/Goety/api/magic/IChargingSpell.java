// Stand-in for Goety (a spell that fires shots while its wand is held in use): only what the mod calls.
package com.Polarice3.Goety.api.magic;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * A charging spell fires SpellResult once every Cooldown ticks while the wand is used, after a
 * wind-up of castUp ticks, and ends when the caster lets go (or after shotsNumber shots when
 * that is above 0). An ever-charging spell pays its soul cost once a second instead of per shot.
 */
public interface IChargingSpell extends ISpell {
    /** Ticks between two shots. */
    int Cooldown();

    default int Cooldown(LivingEntity caster, ItemStack staff, int shots) {
        return Cooldown();
    }

    /** Ticks of wind-up before the first shot. */
    default int defaultCastUp() {
        return 0;
    }

    default int castUp(LivingEntity caster, ItemStack staff) {
        return defaultCastUp();
    }

    /** Shots before the cast ends by itself; 0 means no limit. */
    default int shotsNumber() {
        return 0;
    }

    default int shotsNumber(LivingEntity caster, ItemStack staff) {
        return shotsNumber();
    }

    /** Whether the spell keeps going as long as it is held, paying souls once a second. */
    default boolean everCharge() {
        return false;
    }
}
