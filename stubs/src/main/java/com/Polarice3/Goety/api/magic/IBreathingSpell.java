// Stand-in for Goety (a charging spell that breathes out of the wand): only what the mod calls.
package com.Polarice3.Goety.api.magic;

import com.Polarice3.Goety.common.magic.SpellStat;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IBreathingSpell extends IChargingSpell {
    /** Shows the breath coming out of the caster's wand after a shot. */
    void showWandBreath(LivingEntity caster, ItemStack staff, SpellStat spellStat);
}
