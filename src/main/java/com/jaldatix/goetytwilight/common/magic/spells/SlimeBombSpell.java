/*
 * Throws one slime bomb projectile straight along the caster's gaze when the spell resolves.
 * SpellResult combines the base stats with focus enchantments and checks whether the staff is of
 * wild type. It hands the results to throwSlimeBomb, which builds the projectile, places it in
 * front of the caster's eyes and launches it.
 */
package com.jaldatix.goetytwilight.common.magic.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetytwilight.common.entities.projectile.SlimeBombEntity;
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

public class SlimeBombSpell extends Spell {

    /**
     * The base stats are range 16, velocity 1 and potency 0, and SpellResult reads only potency
     * and velocity from them.
     */
    @Override
    public SpellStat defaultStats() {
        return super.defaultStats()
                .setRange(16)
                .setVelocity(1)
                .setPotency(0);
    }

    public int defaultSoulCost() {
        return ModConfig.get(ModConfig.COMMON.SLIME_BOMB_SOUL_COST);
    }

    public int defaultCastDuration() {
        return ModConfig.get(ModConfig.COMMON.SLIME_BOMB_CAST_DURATION);
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.get(ModConfig.COMMON.SLIME_BOMB_COOLDOWN);
    }

    public SoundEvent CastingSound() {
        return ModSounds.CAST_SPELL.get();
    }

    public SpellType getSpellType() {
        return SpellType.WILD;
    }

    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
        List<ResourceKey<Enchantment>> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY);
        list.add(ModEnchantments.VELOCITY);
        return list;
    }

    @Override
    public void SpellResult(ServerLevel world, LivingEntity caster, ItemStack stack, SpellStat spellStat) {
        int potency = spellStat.getPotency();
        float velocity = spellStat.getVelocity();

        // An enchanted focus adds one potency per POTENCY level and 0.2 velocity per VELOCITY
        // level. For example, VELOCITY 2 turns the base 1 into 1 + 2 × 0.2 = 1.4.
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getLevels(ModEnchantments.POTENCY, caster);
            velocity += WandUtil.getLevels(ModEnchantments.VELOCITY, caster) * 0.2F;
        }

        // The wild-staff flag is only passed on to the projectile; nothing in this class acts on
        // it.
        boolean useWildStaff = this.typeStaff(stack, SpellType.WILD);

        this.throwSlimeBomb(world, caster, potency, velocity, useWildStaff);
        this.playSound(world, caster, ModSounds.CAST_SPELL.get(), 1.0F, 1.0F);
    }

    private void throwSlimeBomb(ServerLevel level, LivingEntity caster, int potency, float velocity, boolean useWildStaff) {
        Vec3 lookVec = caster.getLookAngle();

        SlimeBombEntity slimeBombEntity = new SlimeBombEntity(ModEntityType.SLIME_BOMB.get(), level, caster);
        slimeBombEntity.setPotency(potency);
        slimeBombEntity.setVelocity(velocity);
        slimeBombEntity.setUseWildStaff(useWildStaff);

        // Spawns 1.5 blocks ahead of the eye position along the look vector, in front of the
        // caster's face.
        Vec3 spawnPos = caster.getEyePosition().add(lookVec.scale(1.5));
        slimeBombEntity.setPos(spawnPos);

        // Launched along the same look vector at the combined velocity with zero inaccuracy, so it
        // flies exactly where the caster looks. The velocity is also stored on the entity just
        // above.
        slimeBombEntity.shoot(lookVec.x, lookVec.y, lookVec.z, velocity, 0.0F);

        level.addFreshEntity(slimeBombEntity);
    }
}
