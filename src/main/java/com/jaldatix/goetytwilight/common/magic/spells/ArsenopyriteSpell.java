/*
 * Sets the stats, costs and effect of a Goety geomancy spell that fires one poison bolt. Soul
 * cost, cast duration and cooldown are read from the mod's common config rather than fixed here.
 * SpellResult starts from the given SpellStat, adds the caster's focus enchantment levels, and
 * hands the totals to an EnchantedNatureBolt spawned at eye height and fired along the look
 * direction.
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

/**
 * GEOMANCY spell named for the arsenic ore: one heavy poison bolt along the caster's look
 * direction, far stronger than the nature bolt's.
 */
public class ArsenopyriteSpell extends Spell {

    @Override
    public SpellStat defaultStats() {
        // Potency 4 and duration 25 give a bolt of 6 damage and 30 seconds of poison.
        return super.defaultStats().setRange(16).setVelocity(1.0F).setPotency(4).setDuration(25);
    }

    @Override
    public int defaultSoulCost() {
        return ModConfig.get(ModConfig.COMMON.ARSENOPYRITE_SOUL_COST);
    }

    @Override
    public int defaultCastDuration() {
        return ModConfig.get(ModConfig.COMMON.ARSENOPYRITE_CAST_DURATION);
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.get(ModConfig.COMMON.ARSENOPYRITE_COOLDOWN);
    }

    @Override
    public SoundEvent CastingSound() {
        return ModSounds.PREPARE_SPELL.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.GEOMANCY;
    }

    /**
     * The three enchantments listed here are the ones SpellResult adds. A new list is built on
     * each call.
     */
    @Override
    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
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
        // Enchantment levels count only when WandUtil reports an enchanted focus; otherwise the
        // SpellStat values are used unchanged.
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getLevels(ModEnchantments.POTENCY, caster);
            // Each VELOCITY level adds 0.2. With the default 1.0 and level 2 this gives 1.4, which
            // the shoot call below turns into a speed of 2.1.
            velocity += WandUtil.getLevels(ModEnchantments.VELOCITY, caster) * 0.2F;
            // Each DURATION level adds 5 seconds of poison.
            duration += WandUtil.getLevels(ModEnchantments.DURATION, caster) * 5;
        }
        EnchantedNatureBolt bolt = new EnchantedNatureBolt(ModEntityType.ENCHANTED_NATURE_BOLT.get(), worldIn, caster);
        // The view vector at partial tick 1.0 is a unit vector, so the offsets and the shoot
        // direction below stay within one block.
        Vec3 lookVec = caster.getViewVector(1.0F);
        bolt.setPotency(potency);
        bolt.setDuration(duration);
        // A geomancy staff raises the poison one level, as a wild staff does for the nature bolt.
        bolt.setUseWildStaff(this.typeStaff(staff, SpellType.GEOMANCY));
        // The start point is at eye height, moved half the look direction sideways; the vertical
        // part of the look is left out of the start point.
        bolt.setPos(caster.getX() + lookVec.x / 2.0D, caster.getY() + caster.getEyeHeight(), caster.getZ() + lookVec.z / 2.0D);
        // Speed is velocity times 1.5, and the inaccuracy argument is 0, so the bolt flies
        // straight along the look with no spread.
        bolt.shoot(lookVec.x, lookVec.y, lookVec.z, velocity * 1.5F, 0.0F);
        worldIn.addFreshEntity(bolt);
        this.playSound(worldIn, caster, ModSounds.CAST_SPELL.get(), 1.0F, 1.0F);
    }
}
