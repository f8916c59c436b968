/*
 * Casts a fan of three blast bombs from the caster's eyes. Cast cost, cast time and cooldown come
 * from config. SpellResult adds the focus enchantment levels to the base stats. It then checks the
 * staff type and two curio conditions once, and passes the same values to every throw.
 * throwBlastBomb turns the look direction around the vertical axis by 0, +15 and -15 degrees, sets
 * up each bomb entity and spawns it. One cast sound plays after all three bombs exist.
 */
package com.jaldatix.goetytwilight.common.magic.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetytwilight.common.entities.projectile.BlastBombEntity;
import com.jaldatix.goetytwilight.config.ModConfig;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

public class BlastBombSpell extends Spell {
    @Override
    public SpellStat defaultStats() {
        // Potency, radius and burning start at zero, so only focus enchantments raise them. Range
        // starts at 16 and velocity at 1.0.
        return super.defaultStats().setRange(16).setVelocity(1.0f)
            .setPotency(0).setRadius(0).setBurning(0);
    }

    @Override
    public int defaultSoulCost() {
        return ModConfig.get(ModConfig.COMMON.BLAST_BOMB_SOUL_COST);
    }

    @Override
    public int defaultCastDuration() {
        return ModConfig.get(ModConfig.COMMON.BLAST_BOMB_CAST_DURATION);
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.get(ModConfig.COMMON.BLAST_BOMB_COOLDOWN);
    }

    @Override
    public SoundEvent CastingSound() {
        return ModSounds.PREPARE_SPELL.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.NETHER;
    }

    @Override
    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
        // A new list is built on each call, holding the four enchantments whose levels SpellResult
        // reads below.
        List<ResourceKey<Enchantment>> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY);
        list.add(ModEnchantments.VELOCITY);
        list.add(ModEnchantments.RADIUS);
        list.add(ModEnchantments.BURNING);
        return list;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        int potency = spellStat.getPotency();
        float velocity = spellStat.getVelocity();
        // The cast to int truncates the radius, so a stat radius of 2.7 becomes 2.
        int radius = (int) spellStat.getRadius();
        int burning = spellStat.getBurning();

        // Bonuses apply only with an enchanted focus. Velocity gains 0.2 per level, so base 1.0
        // with velocity level 2 becomes 1.4. Potency, radius and burning gain one per level.
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getLevels(ModEnchantments.POTENCY, caster);
            velocity += WandUtil.getLevels(ModEnchantments.VELOCITY, caster) * 0.2F;
            radius += WandUtil.getLevels(ModEnchantments.RADIUS, caster);
            burning += WandUtil.getLevels(ModEnchantments.BURNING, caster);
        }

        boolean useNetherStaff = this.typeStaff(staff, SpellType.NETHER);
        // The curio is matched by its registry namespace and path, not by a class. The null check
        // comes first, so a missing key stops the chain before getNamespace is called.
        boolean hasAscensionRing = CuriosFinder.hasCurio(caster, itemStack ->
            BuiltInRegistries.ITEM.getKey(itemStack.getItem()) != null &&
            BuiltInRegistries.ITEM.getKey(itemStack.getItem()).getNamespace().equals("goety_revelation") &&
            BuiltInRegistries.ITEM.getKey(itemStack.getItem()).getPath().equals("ascension_halo"));
        boolean hasUnholySet = CuriosFinder.hasUnholySet(caster);

        // All three throws share the same stats and flags and differ only in angle. This gives a
        // 30-degree spread centred on the look direction.
        this.throwBlastBomb(worldIn, caster, potency, velocity, radius, burning, 0, useNetherStaff, hasAscensionRing, hasUnholySet);
        this.throwBlastBomb(worldIn, caster, potency, velocity, radius, burning, 15.0f, useNetherStaff, hasAscensionRing, hasUnholySet);
        this.throwBlastBomb(worldIn, caster, potency, velocity, radius, burning, -15.0f, useNetherStaff, hasAscensionRing, hasUnholySet);

        // The cast sound plays once per cast, not once per bomb.
        this.playSound(worldIn, caster, ModSounds.CAST_SPELL.get(), 1.0f, 1.0f);
    }

    private void throwBlastBomb(ServerLevel world, LivingEntity caster, int potency, float velocity, int radius, int burning, float angleOffset, boolean useNetherStaff, boolean hasAscensionRing, boolean hasUnholySet) {
        Vec3 lookVec = caster.getLookAngle();

        // An offset of exactly zero skips the trigonometry and keeps the caster's look vector as
        // it is.
        if (angleOffset != 0) {
            double radians = Math.toRadians(angleOffset);
            double cos = Math.cos(radians);
            double sin = Math.sin(radians);

            // This is a rotation in the XZ plane with Y left unchanged. Example: look (0, 0, 1)
            // with +15 degrees gives X = -sin15 ≈ -0.259 and Z = cos15 ≈ 0.966.
            double newX = lookVec.x * cos - lookVec.z * sin;
            double newZ = lookVec.x * sin + lookVec.z * cos;

            // Normalising yields a unit vector, so the 1.5 scale below is a distance in blocks.
            lookVec = new Vec3(newX, lookVec.y, newZ).normalize();
        }

        BlastBombEntity blastBomb = new BlastBombEntity(ModEntityType.BLAST_BOMB.get(), world, caster);
        blastBomb.setPotency(potency);
        blastBomb.setRadius(radius);
        blastBomb.setBurning(burning);
        blastBomb.setUseNetherStaff(useNetherStaff);
        blastBomb.setHasAscensionRing(hasAscensionRing);
        blastBomb.setHasUnholySet(hasUnholySet);

        // Each bomb spawns 1.5 blocks along its own rotated direction, so the side bombs start
        // apart from the centre one.
        Vec3 spawnPos = caster.getEyePosition().add(lookVec.scale(1.5));
        blastBomb.setPos(spawnPos);
        // Zero inaccuracy makes the flight direction match lookVec exactly. The speed is the
        // enchanted velocity.
        blastBomb.shoot(lookVec.x, lookVec.y, lookVec.z, velocity, 0.0F);
        // All setters run before the entity is added, so it enters the world fully configured.
        world.addFreshEntity(blastBomb);
    }
}
