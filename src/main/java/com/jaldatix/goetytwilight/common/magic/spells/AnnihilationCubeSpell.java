/*
 * Fires an annihilation cube from the caster. SpellResult sets the cube's lifetime from the
 * duration stat, plus 20 ticks for each Duration enchantment level on a focus. It places the cube
 * two blocks ahead of the caster's eyes along the look direction, gives it that direction, adds it
 * to the world and plays the cast sound.
 */
package com.jaldatix.goetytwilight.common.magic.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetytwilight.common.entities.projectile.AnnihilationCubeEntity;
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

public class AnnihilationCubeSpell extends Spell {
    @Override
    public SpellStat defaultStats() {
        return super.defaultStats()
                .setRange(16)
                .setDuration(100);
    }

    public int defaultSoulCost() {
        return ModConfig.get(ModConfig.COMMON.ANNIHILATION_CUBE_SOUL_COST);
    }

    public int defaultCastDuration() {
        return ModConfig.get(ModConfig.COMMON.ANNIHILATION_CUBE_CAST_DURATION);
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.get(ModConfig.COMMON.ANNIHILATION_CUBE_COOLDOWN);
    }

    public SoundEvent CastingSound() {
        return ModSounds.PREPARE_SPELL.get();
    }

    public SpellType getSpellType() {
        return SpellType.NONE;
    }

    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
        List<ResourceKey<Enchantment>> list = new ArrayList<>();
        list.add(ModEnchantments.DURATION);
        return list;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStats) {
        int duration = spellStats.getDuration();
        if (WandUtil.enchantedFocus(caster)) {
            int levels = WandUtil.getLevels(ModEnchantments.DURATION, caster);
            // Each Duration level adds one second. For example, the default 100 with level 3 gives
            // 160 ticks.
            duration += levels * 20;
        }
        AnnihilationCubeEntity cube = new AnnihilationCubeEntity(ModEntityType.ANNIHILATION_CUBE.get(), worldIn, caster);
        cube.setMaxDuration(duration);
        Vec3 lookVec = caster.getLookAngle();
        // The look vector is unit length, so scaling by 2 puts the cube two blocks in front of the
        // eyes, clear of the caster's own body.
        Vec3 spawnPos = caster.getEyePosition().add(lookVec.scale(2.0));
        cube.setPos(spawnPos.x, spawnPos.y, spawnPos.z);
        // The cube's own code takes over from here and decides how this starting direction is
        // used.
        cube.setInitialDirection(lookVec);
        worldIn.addFreshEntity(cube);
        // The sound plays after the cube is added, at volume 1 and pitch 1.
        playSound(worldIn, caster, ModSounds.CAST_SPELL.get(), 1.0f, 1.0f);
    }
}
