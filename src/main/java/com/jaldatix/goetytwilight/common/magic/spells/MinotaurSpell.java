/*
 * Summons minotaur servants for a wild-type spell, with soul cost, cast time, cooldown, summon
 * cooldown and servant limit all read from the mod config. On a cast, SpellResult first runs the
 * inherited commonResult. It then adds the caster's focus enchantment levels to potency and
 * duration. Unless the caster is shifting, it spawns two minotaurs, or four from a wild wand. Each
 * minotaur is given an owner, a position, a lifespan, finalization, a buff, sap and a target
 * before it is added to the world, and the summon cooldown and sound follow once after the loop.
 */
package com.jaldatix.goetytwilight.common.magic.spells;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.SummonSpell;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.MinotaurServant;
import com.jaldatix.goetytwilight.config.ModConfig;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public class MinotaurSpell extends SummonSpell {

    @Override
    public int defaultSoulCost() {
        // Read from the config on every call rather than stored in the spell, as are the other
        // tuning values below.
        return ModConfig.get(ModConfig.COMMON.MINOTAUR_SOUL_COST);
    }

    @Override
    public int defaultCastDuration() {
        return ModConfig.get(ModConfig.COMMON.MINOTAUR_CAST_DURATION);
    }

    @Override
    public int SummonDownDuration() {
        return ModConfig.get(ModConfig.COMMON.MINOTAUR_SUMMON_DOWN_DURATION);
    }

    @Override
    public SoundEvent CastingSound() {
        return ModSounds.PREPARE_SUMMON.get();
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.get(ModConfig.COMMON.MINOTAUR_COOLDOWN);
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.WILD;
    }

    @Override
    public Predicate<LivingEntity> summonPredicate() {
        // Matches MinotaurServant instances only; any other living entity fails the test.
        return entity -> entity instanceof MinotaurServant;
    }

    @Override
    public boolean conditionsMet(ServerLevel worldIn, LivingEntity caster) {
        return super.conditionsMet(worldIn, caster);
    }

    @Override
    public int summonLimit() {
        return ModConfig.get(ModConfig.COMMON.MINOTAUR_SERVANT_LIMIT);
    }

    @Override
    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
        // A new list is built on each call, so a caller that changes it does not alter later
        // results.
        List<ResourceKey<Enchantment>> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY);
        list.add(ModEnchantments.DURATION);
        return list;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        this.commonResult(worldIn, caster);
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getLevels(ModEnchantments.POTENCY, caster);
            // Duration gains the enchantment level plus one: a stat duration of 1 with DURATION
            // level 2 becomes 4, which later multiplies the summon lifespan.
            duration += WandUtil.getLevels(ModEnchantments.DURATION, caster) + 1;
        }

        // While the caster is shifting, nothing is spawned and neither the summon cooldown nor the
        // sound is applied, though commonResult above has already run.
        if (!this.isShifting(caster)) {
            // A wild wand doubles the number of summoned minotaurs
            boolean isWildWand = staff.getItem() instanceof IWand wand && wand.getSpellType() == SpellType.WILD;
            int multiplier = isWildWand ? 2 : 1;
            // The loop bound is 2 * multiplier, so it spawns 2 minotaurs normally and 4 from a
            // wild wand.
            for (int i = 0; i < 2 * multiplier; i++) {
                MinotaurServant minotaur = new MinotaurServant(ModEntityType.MINOTAUR_SERVANT.get(), worldIn);
                BlockPos blockPos = BlockFinder.SummonRadius(caster.blockPosition(), minotaur, worldIn);
                // An underwater caster gets a position from the water search instead, so the land
                // search result above is replaced.
                if (caster.isUnderWater()) {
                    blockPos = BlockFinder.SummonWaterRadius(caster, worldIn);
                }
                minotaur.setTrueOwner(caster);
                minotaur.moveTo(blockPos, 0.0F, 0.0F);
                // Runs after moveTo so it starts from the chosen summon position.
                MobUtil.moveDownToGround(minotaur);
                minotaur.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
                minotaur.setPersistenceRequired();
                minotaur.finalizeSpawn(worldIn, worldIn.getCurrentDifficultyAt(caster.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
                this.buffSummon(caster, minotaur, potency);
                this.SummonSap(caster, minotaur);
                this.setTarget(caster, minotaur);

                // Particles are sent only when the world accepts the entity, as ten
                // single-particle calls at one point with no spread; the advancement call below
                // runs either way.
                if (worldIn.addFreshEntity(minotaur)) {
                    for (int j = 0; j < 10; j++) {
                        worldIn.sendParticles(ParticleTypes.POOF, minotaur.getX(), minotaur.getY(), minotaur.getZ(), 1, 0.0D, 0.0D, 0.0D, 0.0F);
                    }
                }
                this.summonAdvancement(caster, minotaur);
            }
            // Applied once per cast, after all minotaurs have been spawned.
            this.SummonDown(caster);
            this.playSound(worldIn, caster, ModSounds.SUMMON_SPELL.get());
        }
    }
}
