/*
 * Casts a frost spell that launches FrostBombEntity projectiles from the caster's eyes along the
 * look direction. SpellResult builds potency, velocity, duration and radius from the stat block
 * plus any focus enchantment levels. It then calls throwFrostBomb once, or three times fanned at
 * 0, +30 and -30 degrees when the staff is a frost staff or has the registry id
 * "goety_revelation:frostbloom_staff". Each throw builds, configures, places and launches one
 * entity. Only the frostbloom path turns on ignoring invulnerability and a potency-scaled bonus
 * damage percent.
 */
package com.jaldatix.goetytwilight.common.magic.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetytwilight.common.entities.projectile.FrostBombEntity;
import com.jaldatix.goetytwilight.config.ModConfig;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

public class FrostBombSpell extends Spell {

    @Override
    public SpellStat defaultStats() {
        // Base stats are range 16, speed 1.0, potency 0 and duration 80; SpellResult adds
        // enchantment bonuses on top of these.
        return super.defaultStats().setRange(16).setVelocity(1.0F).setPotency(0).setDuration(80);
    }

    @Override
    public int defaultSoulCost() {
        // Soul cost, cast duration and cooldown come from common config entries, not from
        // constants.
        return ModConfig.get(ModConfig.COMMON.FROST_BOMB_SOUL_COST);
    }

    @Override
    public int defaultCastDuration() {
        return ModConfig.get(ModConfig.COMMON.FROST_BOMB_CAST_DURATION);
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.get(ModConfig.COMMON.FROST_BOMB_COOLDOWN);
    }

    @Override
    public SoundEvent CastingSound() {
        return ModSounds.FROST_PREPARE_SPELL.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.FROST;
    }

    @Override
    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
        List<ResourceKey<Enchantment>> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY);
        list.add(ModEnchantments.VELOCITY);
        list.add(ModEnchantments.DURATION);
        list.add(ModEnchantments.RADIUS);
        return list;
    }

    private boolean isFrostStaff(ItemStack stack) {
        return this.typeStaff(stack, SpellType.FROST);
    }

    /**
     * Matches the item by its registry id string, so no direct reference to that item type is
     * needed; returns false when the key lookup gives null.
     */
    private boolean isFrostbloom(ItemStack stack) {
        if (BuiltInRegistries.ITEM.getKey(stack.getItem()) != null) {
            String itemKey = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
            return itemKey.equals("goety_revelation:frostbloom_staff");
        }
        return false;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        int potency = spellStat.getPotency();
        float velocity = spellStat.getVelocity();
        int duration = spellStat.getDuration();
        // Radius ignores the stat block; with RADIUS level 2 on the focus it becomes 5.
        int radius = 3;

        // Bonuses apply only with an enchanted focus; e.g. VELOCITY 2 gives 1.0 + 0.4 = 1.4 speed
        // and DURATION 1 gives 80 + 40 = 120.
        if (com.Polarice3.Goety.utils.WandUtil.enchantedFocus(caster)) {
            potency += com.Polarice3.Goety.utils.WandUtil.getLevels(ModEnchantments.POTENCY, caster);
            velocity += com.Polarice3.Goety.utils.WandUtil.getLevels(ModEnchantments.VELOCITY, caster) * 0.2F;
            duration += com.Polarice3.Goety.utils.WandUtil.getLevels(ModEnchantments.DURATION, caster) * 40;
            radius += com.Polarice3.Goety.utils.WandUtil.getLevels(ModEnchantments.RADIUS, caster);
        }

        boolean useFrostStaff = this.isFrostStaff(staff);
        // Either flag triggers the triple shot, but only the frostbloom flag changes damage
        // behaviour.
        boolean useFrostbloom = this.isFrostbloom(staff);

        if (useFrostStaff || useFrostbloom) {
            // 三连发
            throwFrostBomb(worldIn, caster, potency, velocity, duration, radius, 0, useFrostbloom);
            // Offsets are in degrees and rotate the shot around the vertical axis, leaving pitch
            // as it is.
            throwFrostBomb(worldIn, caster, potency, velocity, duration, radius, 30, useFrostbloom);
            throwFrostBomb(worldIn, caster, potency, velocity, duration, radius, -30, useFrostbloom);
        } else {
            // 普通模式：直接发射
            throwFrostBomb(worldIn, caster, potency, velocity, duration, radius, 0, false);
        }

        this.playSound(worldIn, caster, ModSounds.ICE_SPIKE_CAST.get(), 1.0F, 1.0F);
    }

    private void throwFrostBomb(ServerLevel world, LivingEntity caster, int potency, float velocity, int duration, int radius, float angleOffset, boolean useFrostbloom) {
        Vec3 lookVec = caster.getLookAngle();

        // Rotates x and z by angleOffset with the 2D rotation formula, keeps y, then normalizes;
        // e.g. looking along (1,0,0) with 30 gives about (0.866, 0, 0.5).
        if (angleOffset != 0) {
            double radians = Math.toRadians(angleOffset);
            double cos = Math.cos(radians);
            double sin = Math.sin(radians);
            double newX = lookVec.x * cos - lookVec.z * sin;
            double newZ = lookVec.x * sin + lookVec.z * cos;
            lookVec = new Vec3(newX, lookVec.y, newZ).normalize();
        }

        FrostBombEntity frostBomb = new FrostBombEntity(ModEntityType.FROST_BOMB.get(), world, caster);

        // 频晶法杖特效
        if (useFrostbloom) {
            // Frostbloom bombs ignore invulnerability and add 1% damage per potency point, so
            // potency 3 gives 0.03.
            frostBomb.setIgnoreInvulnerability(true);
            frostBomb.setAdditionalDamagePercent(0.01F * potency);
        } else {
            // Both setters run in each branch, so the entity's flags are always set explicitly.
            frostBomb.setIgnoreInvulnerability(false);
            frostBomb.setAdditionalDamagePercent(0.0F);
        }

        frostBomb.setPotency(potency);
        frostBomb.setDuration(duration);
        frostBomb.setRadius(radius);

        // Spawns 1.5 blocks ahead of the eyes along the (possibly rotated) direction, so side
        // shots start apart from the middle one.
        Vec3 spawnPos = caster.getEyePosition().add(lookVec.scale(1.5));
        frostBomb.setPos(spawnPos);

        // 直接射向看向的方向
        frostBomb.shoot(lookVec.x, lookVec.y, lookVec.z, velocity, 0);

        // The bomb exists in the world only once added here, after all of its settings are
        // applied.
        world.addFreshEntity(frostBomb);
    }
}
