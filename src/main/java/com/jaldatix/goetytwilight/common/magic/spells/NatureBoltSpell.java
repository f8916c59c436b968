/*
 * Fires one enchanted nature bolt along the caster's view as a wild-type spell, with soul cost,
 * cast time and cooldown read from the mod config. SpellResult adds focus enchantment levels to
 * the potency, velocity and duration stats and checks whether the staff is a wild staff. It hands
 * these to throwNatureBolt, which sets up the projectile and adds it to the world before the cast
 * sound plays.
 */
package com.jaldatix.goetytwilight.common.magic.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetytwilight.common.entities.projectile.EnchantedNatureBolt;
import com.jaldatix.goetytwilight.config.ModConfig;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

public class NatureBoltSpell extends Spell {

    @Override
    public SpellStat defaultStats() {
        // A base velocity of 1.0 is the starting point that VELOCITY enchantment levels add to.
        return super.defaultStats()
                .setVelocity(1.0F);
    }

    @Override
    public int defaultSoulCost() {
        return ModConfig.get(ModConfig.COMMON.NATURE_BOLT_SOUL_COST);
    }

    @Override
    public int defaultCastDuration() {
        return ModConfig.get(ModConfig.COMMON.NATURE_BOLT_CAST_DURATION);
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.get(ModConfig.COMMON.NATURE_BOLT_COOLDOWN);
    }

    @Override
    public SoundEvent CastingSound() {
        return ModSounds.CAST_SPELL.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.WILD;
    }

    @Override
    public List<ResourceKey<Enchantment>> acceptedEnchantments(){
        List<ResourceKey<Enchantment>> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY);
        list.add(ModEnchantments.VELOCITY);
        list.add(ModEnchantments.DURATION);
        return list;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        int potency = spellStat.getPotency();
        float velocity = spellStat.getVelocity();
        int duration = spellStat.getDuration();
        if (WandUtil.enchantedFocus(caster)){
            potency += WandUtil.getLevels(ModEnchantments.POTENCY, caster);
            // Each VELOCITY level adds 0.2, so level 2 turns 1.0 into 1.4; duration below gains
            // only its level, with no extra one.
            velocity += WandUtil.getLevels(ModEnchantments.VELOCITY, caster) * 0.2F;
            duration += WandUtil.getLevels(ModEnchantments.DURATION, caster);
        }
        // Passed on to the bolt as a flag; this spell does not change the shot itself for a wild
        // staff.
        boolean useWildStaff = typeStaff(staff, SpellType.WILD);
        throwNatureBolt(worldIn, caster, potency, velocity, duration, useWildStaff);
        this.playSound(worldIn, caster, ModSounds.CAST_SPELL.get(), 1.0F, 1.0F);
    }

    private void throwNatureBolt(ServerLevel world, LivingEntity caster, int potency, float velocity, int duration, boolean useWildStaff) {
        EnchantedNatureBolt natureBolt = new EnchantedNatureBolt(ModEntityType.ENCHANTED_NATURE_BOLT.get(), world, caster);
        Vec3 lookVec = caster.getViewVector(1.0F);
        natureBolt.setPotency(potency);
        natureBolt.setDuration(duration);
        natureBolt.setUseWildStaff(useWildStaff);
        // The bolt starts half a block along the horizontal look direction at eye height, and the
        // vertical look component affects only the shot; looking due east gives an x offset of
        // 0.5.
        natureBolt.setPos(caster.getX() + lookVec.x / 2.0D, caster.getY() + caster.getEyeHeight(), caster.getZ() + lookVec.z / 2.0D);
        // The speed argument is velocity times 1.5, so 1.4 becomes 2.1; the last argument is fixed
        // at 1.0.
        natureBolt.shoot(lookVec.x, lookVec.y, lookVec.z, velocity * 1.5F, 1.0F);
        world.addFreshEntity(natureBolt);
    }
}
