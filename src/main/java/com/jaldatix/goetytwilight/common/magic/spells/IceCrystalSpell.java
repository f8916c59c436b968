/*
 * Defines a frost summoning spell with config-backed cost, timing and limit. When the caster is
 * not sneaking, it spawns two ice crystal servants, or three to four with a frost-type staff or
 * the frostbloom staff. SpellResult applies focus enchantment levels to potency and duration, then
 * builds each crystal in a loop. Crystals from the frostbloom staff get two hidden effects before
 * they enter the level. commonResultHit is a separate burst of particles and sound at the caster.
 */
package com.jaldatix.goetytwilight.common.magic.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.SummonSpell;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.EffectsUtil;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.IceCrystalServant;
import com.jaldatix.goetytwilight.config.ModConfig;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public class IceCrystalSpell extends SummonSpell {
    public int defaultSoulCost() {
        return ModConfig.get(ModConfig.COMMON.ICE_CRYSTAL_SOUL_COST);
    }

    public int defaultCastDuration() {
        return ModConfig.get(ModConfig.COMMON.ICE_CRYSTAL_CAST_DURATION);
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.get(ModConfig.COMMON.ICE_CRYSTAL_COOLDOWN);
    }

    public int SummonDownDuration() {
        return ModConfig.get(ModConfig.COMMON.ICE_CRYSTAL_SUMMON_DOWN_DURATION);
    }

    public SpellType getSpellType() {
        return SpellType.FROST;
    }

    public int summonLimit() {
        return ModConfig.get(ModConfig.COMMON.ICE_CRYSTAL_SERVANT_LIMIT);
    }

    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
        List<ResourceKey<Enchantment>> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY);
        list.add(ModEnchantments.DURATION);
        return list;
    }

    private boolean isFrostStaff(ItemStack stack) {
        return this.typeStaff(stack, SpellType.FROST);
    }

    // Matches the staff by its registry id
    private boolean isFrostbloom(ItemStack stack) {
        // The first getKey call only guards against a null key before toString. The check is an
        // exact, case-sensitive match on the full namespaced id.
        if (BuiltInRegistries.ITEM.getKey(stack.getItem()) != null) {
            String itemKey = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
            return itemKey.equals("goety_revelation:frostbloom_staff");
        }
        return false;
    }

    public Predicate<LivingEntity> summonPredicate() {
        return (entity) -> {
            // Only IceCrystalServant instances match, so the goblin servants of GoblinSpell are
            // not matched here.
            return entity instanceof IceCrystalServant;
        };
    }

    @Override
    public boolean conditionsMet(ServerLevel worldIn, LivingEntity caster) {
        return super.conditionsMet(worldIn, caster);
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        this.commonResult(worldIn, caster);

        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();
        // Uses the same focus bonus as GoblinSpell, so stat duration 1 with DURATION level 2
        // becomes 1 + 2 + 1 = 4.
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getLevels(ModEnchantments.POTENCY, caster);
            duration += WandUtil.getLevels(ModEnchantments.DURATION, caster) + 1;
        }

        if (!this.isShifting(caster)) {
            int summonCount = 2;
            boolean useFrostStaff = isFrostStaff(staff);
            boolean useFrostbloom = isFrostbloom(staff);

            // Because of else-if, a staff that passes both checks still adds only once. The bonus
            // is 1 plus 0 or 1 from a new Random, so the total is 3 or 4 crystals.
            if (useFrostStaff) {
                summonCount += 1 + new Random().nextInt(2);
            } else if (useFrostbloom) {
                summonCount += 1 + new Random().nextInt(2);
            }

            for (int i = 0; i < summonCount; i++) {
                IceCrystalServant iceCrystal = new IceCrystalServant(ModEntityType.ICE_CRYSTAL_SERVANT.get(), worldIn);
                // The position is chosen before the owner is set. That same spot is later used to
                // sample difficulty, instead of the caster's block.
                BlockPos blockPos = BlockFinder.SummonRadius(caster.blockPosition(), iceCrystal, worldIn);
                iceCrystal.setTrueOwner(caster);
                iceCrystal.moveTo(blockPos, 0.0F, 0.0F);
                // Lifetime is the base summon lifespan multiplied by duration, so duration 4 gives
                // four times the base.
                iceCrystal.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
                iceCrystal.setPersistenceRequired();
                DifficultyInstance difficulty = worldIn.getCurrentDifficultyAt(blockPos);
                iceCrystal.finalizeSpawn(worldIn, difficulty, MobSpawnType.MOB_SUMMONED, null);
                this.buffSummon(caster, iceCrystal, potency);

                // Amplifier 1 is level II, and ambient and visible are both false, so no effect
                // particles show. The duration comes from EffectsUtil.infiniteEffect(). The
                // effects are added before addFreshEntity, so the crystal enters the level already
                // carrying them.
                if (useFrostbloom) {
                    iceCrystal.addEffect(
                            new MobEffectInstance(GoetyEffects.CHILL_HIDE, EffectsUtil.infiniteEffect(), 1, false, false));
                    iceCrystal.addEffect(
                            new MobEffectInstance(MobEffects.REGENERATION, EffectsUtil.infiniteEffect(), 1, false, false));
                }

                worldIn.addFreshEntity(iceCrystal);

                for (int j = 0; j < 10; j++) {
                    worldIn.sendParticles(ParticleTypes.POOF, iceCrystal.getX(), iceCrystal.getY(), iceCrystal.getZ(), 1,
                            0.0D, 0.0D, 0.0D, 0.0D);
                }
                this.summonAdvancement(caster, iceCrystal);
            }

            // Runs once after the whole loop, not once per crystal.
            this.SummonDown(caster);
            this.playSound(worldIn, caster, ModSounds.SUMMON_SPELL.get());
        }
    }

    public void commonResultHit(ServerLevel worldIn, LivingEntity caster) {
        RandomSource random = caster.getRandom();
        // The loop bound is redrawn on every pass. The loop always runs at least 10 times, because
        // every draw is at least 10, and stops at the first pass whose fresh draw is no greater
        // than i, so it never runs more than 44 times.
        for (int i = 0; i < random.nextInt(35) + 10; ++i) {
            worldIn.sendParticles(ParticleTypes.POOF, caster.getX(), caster.getEyeY(), caster.getZ(), 1, 0.0D, 0.0D, 0.0D,
                    0.0D);
        }
        this.playSound(worldIn, caster, ModSounds.SUMMON_SPELL.get());
    }
}
