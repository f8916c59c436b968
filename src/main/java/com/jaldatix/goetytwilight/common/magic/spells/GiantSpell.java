/*
 * Summons giant servants owned by the caster: an ArmoredGiantServant, a GiantMinerServant, or
 * both. SpellResult runs commonResult, adds focus enchantment levels to potency and duration, and
 * then spawns nothing if the caster is sneaking. Otherwise it spawns both giants when
 * rightStaff(staff) holds, or else one chosen by a coin flip. Every spawn follows the same order:
 * find a position (a water variant when submerged), set the owner, move and drop to the ground,
 * set a limited life, mark persistent, finalize the spawn, then apply buffs, sap and target. Each
 * spawn is then added with particles and grants an advancement, after which SummonDown and the
 * summon sound run once.
 */
package com.jaldatix.goetytwilight.common.magic.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.SummonSpell;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.ArmoredGiantServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.GiantMinerServant;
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
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Soul cost, cast time, summon-down duration, cooldown and summon limit all come from common
 * config entries.
 */
public class GiantSpell extends SummonSpell {

    @Override
    public int defaultSoulCost() {
        return ModConfig.get(ModConfig.COMMON.GIANT_SOUL_COST);
    }

    @Override
    public int defaultCastDuration() {
        return ModConfig.get(ModConfig.COMMON.GIANT_CAST_DURATION);
    }

    @Override
    public int SummonDownDuration() {
        return ModConfig.get(ModConfig.COMMON.GIANT_SUMMON_DOWN_DURATION);
    }

    @Override
    public SoundEvent CastingSound() {
        return ModSounds.PREPARE_SUMMON.get();
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.get(ModConfig.COMMON.GIANT_COOLDOWN);
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.WIND;
    }

    @Override
    public int summonLimit() {
        return ModConfig.get(ModConfig.COMMON.GIANT_SERVANT_LIMIT);
    }

    @Override
    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
        List<ResourceKey<Enchantment>> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY);
        list.add(ModEnchantments.DURATION);
        return list;
    }

    @Override
    public boolean conditionsMet(ServerLevel worldIn, LivingEntity caster) {
        // Defers entirely to SummonSpell; this override adds no condition of its own.
        return super.conditionsMet(worldIn, caster);
    }

    @Override
    public Predicate<LivingEntity> summonPredicate() {
        // Matches either giant class, so both kinds count as this spell's summons for whatever
        // uses the predicate.
        return (entity) -> {
            return entity instanceof ArmoredGiantServant
                    || entity instanceof GiantMinerServant;
        };
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // commonResult runs before the sneak check, so it happens even when sneaking prevents any
        // spawn.
        commonResult(worldIn, caster);
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getLevels(ModEnchantments.POTENCY, caster);
            // With an enchanted focus, duration gains the DURATION level plus 1; e.g. level 2 adds
            // 3.
            duration += WandUtil.getLevels(ModEnchantments.DURATION, caster) + 1;
        }

        // While sneaking, nothing spawns, SummonDown is skipped and no summon sound plays.
        if (!this.isShifting(caster)) {

            // rightStaff is inherited; when it is true, one cast yields both giants instead of a
            // random one.
            boolean summonBoth = rightStaff(staff);

            if (summonBoth) {
                ArmoredGiantServant armoredGiant = new ArmoredGiantServant(ModEntityType.ARMORED_GIANT_SERVANT.get(), worldIn);
                // SummonRadius picks a spot near the caster's block position suited to this
                // entity; if the caster is underwater, that spot is replaced by one from
                // SummonWaterRadius.
                BlockPos armoredGiantPos = BlockFinder.SummonRadius(caster.blockPosition(), armoredGiant, worldIn);
                if (caster.isUnderWater()) {
                    armoredGiantPos = BlockFinder.SummonWaterRadius(caster, worldIn);
                }

                armoredGiant.setTrueOwner(caster);
                // moveTo places the giant at the chosen block, and moveDownToGround then settles
                // it onto the ground below.
                armoredGiant.moveTo(armoredGiantPos, 0.0F, 0.0F);
                MobUtil.moveDownToGround(armoredGiant);
                // Lifetime is the world's summon lifespan times duration, so it grows linearly;
                // duration 2 doubles it.
                armoredGiant.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
                // Marks the giant as persistent so it does not despawn naturally like an ordinary
                // mob.
                armoredGiant.setPersistenceRequired();
                // Difficulty is taken at the caster's position rather than the giant's, with
                // reason MOB_SUMMONED and no group data.
                armoredGiant.finalizeSpawn(worldIn, worldIn.getCurrentDifficultyAt(caster.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
                // Buffs, sap and target are applied before addFreshEntity, so the giant enters the
                // world fully configured.
                buffSummon(caster, armoredGiant, potency);
                SummonSap(caster, armoredGiant);
                setTarget(caster, armoredGiant);

                // Particles are sent only if the add succeeds: ten POOF particles, each with count
                // 1 and zero spread, at the giant's position.
                if (worldIn.addFreshEntity(armoredGiant)) {
                    for (int j = 0; j < 10; ++j) {
                        worldIn.sendParticles(ParticleTypes.POOF, armoredGiant.getX(), armoredGiant.getY(), armoredGiant.getZ(), 1, 0.0, 0.0, 0.0, 0.0);
                    }
                }
                // The advancement call runs whether or not addFreshEntity succeeded.
                summonAdvancement(caster, armoredGiant);

                // The miner's position is found separately from the armored giant's, so the two
                // usually stand apart.
                GiantMinerServant giantMiner = new GiantMinerServant(ModEntityType.GIANT_MINER_SERVANT.get(), worldIn);
                BlockPos giantMinerPos = BlockFinder.SummonRadius(caster.blockPosition(), giantMiner, worldIn);
                if (caster.isUnderWater()) {
                    giantMinerPos = BlockFinder.SummonWaterRadius(caster, worldIn);
                }

                giantMiner.setTrueOwner(caster);
                giantMiner.moveTo(giantMinerPos, 0.0F, 0.0F);
                MobUtil.moveDownToGround(giantMiner);
                giantMiner.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
                giantMiner.setPersistenceRequired();
                giantMiner.finalizeSpawn(worldIn, worldIn.getCurrentDifficultyAt(caster.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
                buffSummon(caster, giantMiner, potency);
                SummonSap(caster, giantMiner);
                setTarget(caster, giantMiner);

                if (worldIn.addFreshEntity(giantMiner)) {
                    for (int j = 0; j < 10; ++j) {
                        worldIn.sendParticles(ParticleTypes.POOF, giantMiner.getX(), giantMiner.getY(), giantMiner.getZ(), 1, 0.0, 0.0, 0.0, 0.0);
                    }
                }
                summonAdvancement(caster, giantMiner);
            } else {
                // A fair coin flip on the caster's random source picks armored or miner.
                boolean summonArmored = caster.getRandom().nextBoolean();

                if (summonArmored) {
                    ArmoredGiantServant armoredGiant = new ArmoredGiantServant(ModEntityType.ARMORED_GIANT_SERVANT.get(), worldIn);
                    BlockPos blockPos = BlockFinder.SummonRadius(caster.blockPosition(), armoredGiant, worldIn);
                    if (caster.isUnderWater()) {
                        blockPos = BlockFinder.SummonWaterRadius(caster, worldIn);
                    }

                    armoredGiant.setTrueOwner(caster);
                    armoredGiant.moveTo(blockPos, 0.0F, 0.0F);
                    MobUtil.moveDownToGround(armoredGiant);
                    armoredGiant.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
                    armoredGiant.setPersistenceRequired();
                    armoredGiant.finalizeSpawn(worldIn, worldIn.getCurrentDifficultyAt(caster.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
                    buffSummon(caster, armoredGiant, potency);
                    SummonSap(caster, armoredGiant);
                    setTarget(caster, armoredGiant);

                    if (worldIn.addFreshEntity(armoredGiant)) {
                        for (int j = 0; j < 10; ++j) {
                            worldIn.sendParticles(ParticleTypes.POOF, armoredGiant.getX(), armoredGiant.getY(), armoredGiant.getZ(), 1, 0.0, 0.0, 0.0, 0.0);
                        }
                    }
                    summonAdvancement(caster, armoredGiant);
                } else {
                    GiantMinerServant giantMiner = new GiantMinerServant(ModEntityType.GIANT_MINER_SERVANT.get(), worldIn);
                    BlockPos blockPos = BlockFinder.SummonRadius(caster.blockPosition(), giantMiner, worldIn);
                    if (caster.isUnderWater()) {
                        blockPos = BlockFinder.SummonWaterRadius(caster, worldIn);
                    }

                    giantMiner.setTrueOwner(caster);
                    giantMiner.moveTo(blockPos, 0.0F, 0.0F);
                    MobUtil.moveDownToGround(giantMiner);
                    giantMiner.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
                    giantMiner.setPersistenceRequired();
                    giantMiner.finalizeSpawn(worldIn, worldIn.getCurrentDifficultyAt(caster.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
                    buffSummon(caster, giantMiner, potency);
                    SummonSap(caster, giantMiner);
                    setTarget(caster, giantMiner);

                    if (worldIn.addFreshEntity(giantMiner)) {
                        for (int j = 0; j < 10; ++j) {
                            worldIn.sendParticles(ParticleTypes.POOF, giantMiner.getX(), giantMiner.getY(), giantMiner.getZ(), 1, 0.0, 0.0, 0.0, 0.0);
                        }
                    }
                    summonAdvancement(caster, giantMiner);
                }
            }
            // SummonDown and the sound run once per cast, after one or two spawns.
            SummonDown(caster);
            playSound(worldIn, caster, ModSounds.SUMMON_SPELL.get());
        }
    }
}
