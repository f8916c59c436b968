/*
 * Summons a goblin squad for a GEOMANCY spell made of chain goblins, lower knights and upper
 * knights. The cost, timings, cooldown and cap are read from ModConfig. SpellResult adds the focus
 * enchantment levels to potency and duration, then runs one loop per goblin kind. Each loop
 * repeats the same steps: choose a position (a water position if the caster is underwater), set
 * the owner, place the goblin, give it a limited life, finalize the spawn, buff, sap and target
 * it, add it to the world with particles, and record the advancement. summonPredicate treats all
 * three kinds as this spell's servants.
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
import com.jaldatix.goetytwilight.common.entities.servant.twilight.BlockChainGoblinServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.LowerGoblinKnightServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.UpperGoblinKnightServant;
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

public class KnightOrderSpell extends SummonSpell {
    @Override
    public int defaultSoulCost(){
        return ModConfig.get(ModConfig.COMMON.KNIGHT_ORDER_SOUL_COST);
    }

    @Override
    public int defaultCastDuration() {
        return ModConfig.get(ModConfig.COMMON.KNIGHT_ORDER_CAST_DURATION);
    }

    @Override
    public int SummonDownDuration() {
        return ModConfig.get(ModConfig.COMMON.KNIGHT_ORDER_SUMMON_DOWN_DURATION);
    }

    /**
     * The casting sound is PREPARE_SUMMON, while the sound played after a successful summon is
     * SUMMON_SPELL.
     */
    @Override
    public SoundEvent CastingSound() {
        return ModSounds.PREPARE_SUMMON.get();
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.get(ModConfig.COMMON.KNIGHT_ORDER_COOLDOWN);
    }


    public SpellType getSpellType() {
        return SpellType.GEOMANCY;
    }

    /**
     * The cap comes from the shared GOBLIN_SERVANT_LIMIT entry rather than a KNIGHT_ORDER one, and
     * summonPredicate below matches all three goblin kinds against it.
     */
    public int summonLimit(){
        return ModConfig.get(ModConfig.COMMON.GOBLIN_SERVANT_LIMIT);
    }

    /**
     * Each call returns a new list with POTENCY and DURATION, the two enchantments that
     * SpellResult adds from a focus.
     */
    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
        List<ResourceKey<Enchantment>> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY);
        list.add(ModEnchantments.DURATION);
        return list;
    }


    /**
     * This adds no condition of its own and returns the SummonSpell result unchanged.
     */
    public boolean conditionsMet(ServerLevel worldIn, LivingEntity caster) {

        return super.conditionsMet(worldIn, caster);
    }

    public Predicate<LivingEntity> summonPredicate(){
        // An entity matches if it is any of the three kinds this spell spawns. Other servant types
        // are never matched.
        return livingEntity -> {return livingEntity instanceof BlockChainGoblinServant || livingEntity instanceof LowerGoblinKnightServant || livingEntity instanceof UpperGoblinKnightServant;};
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        this.commonResult(worldIn, caster);
        // Potency is passed to buffSummon for every goblin, and duration multiplies each goblin's
        // limited life.
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();
        if (WandUtil.enchantedFocus(caster)){
            potency += WandUtil.getLevels(ModEnchantments.POTENCY, caster);
            // The focus adds its DURATION level plus one. For example, base 1 with level 1 gives
            // duration = 3, so each goblin lives three summon lifespans.
            duration += WandUtil.getLevels(ModEnchantments.DURATION, caster) + 1;
        }
        // Shifting skips the whole squad along with SummonDown and the sound, though commonResult
        // has already run.
        if (!this.isShifting(caster)){
            // squadMultiplier is 1 normally, 2 with the right staff. The loops below spawn
            // 2 * squadMultiplier chain goblins, squadMultiplier lower knights and squadMultiplier
            // upper knights, so 4 goblins or 8 in total.
            int squadMultiplier = 1;
            if (rightStaff(staff)){
                squadMultiplier *= 2;
            }
            // Chain goblins are spawned first, and with squadMultiplier 2 this loop runs four
            // times.
            for(int i = 0; i < 2 * squadMultiplier; ++i) {
                BlockChainGoblinServant chainGoblin = new BlockChainGoblinServant(ModEntityType.BLOCK_CHAIN_GOBLIN_SERVANT.get(), worldIn);
                // SummonRadius is always computed. When the caster is underwater, its result is
                // replaced by the SummonWaterRadius spot found from the caster.
                BlockPos blockPos = BlockFinder.SummonRadius(caster.blockPosition(), chainGoblin, worldIn);
                if (caster.isUnderWater()) {
                    blockPos = BlockFinder.SummonWaterRadius(caster, worldIn);
                }
                // Here the owner is set after the position is chosen, so SummonRadius receives a
                // goblin that has no owner yet.
                chainGoblin.setTrueOwner(caster);
                chainGoblin.moveTo(blockPos, 0.0F, 0.0F);
                MobUtil.moveDownToGround(chainGoblin);
                // There is no crown check in this spell, so every goblin gets a limited life equal
                // to the summon lifespan times duration. For example, a lifespan of L with
                // duration 3 gives 3L.
                chainGoblin.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
                chainGoblin.setPersistenceRequired();
                // Difficulty is taken at the caster's block position, not at the goblin's placed
                // position.
                chainGoblin.finalizeSpawn(worldIn, worldIn.getCurrentDifficultyAt(caster.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
                this.buffSummon(caster, chainGoblin, potency);
                this.SummonSap(caster, chainGoblin);
                this.setTarget(caster, chainGoblin);
                // Particles appear only when the world accepted the goblin, while
                // summonAdvancement below runs regardless.
                if (worldIn.addFreshEntity(chainGoblin)) {
                    for (int j = 0; j < 10; ++j) {
                        worldIn.sendParticles(ParticleTypes.POOF, chainGoblin.getX(), chainGoblin.getY(), chainGoblin.getZ(), 1, 0.0, 0.0, 0.0, 0.0);
                    }
                }
                this.summonAdvancement(caster, chainGoblin);
            }
            // Lower knights spawn once per squadMultiplier, so one or two, using the same setup
            // steps as the chain goblins.
            for(int i = 0; i < 1 * squadMultiplier; ++i) {
                LowerGoblinKnightServant lowerGoblin = new LowerGoblinKnightServant(ModEntityType.LOWER_GOBLIN_KNIGHT_SERVANT.get(), worldIn);
                BlockPos blockPos = BlockFinder.SummonRadius(caster.blockPosition(), lowerGoblin, worldIn);
                if (caster.isUnderWater()) {
                    blockPos = BlockFinder.SummonWaterRadius(caster, worldIn);
                }
                lowerGoblin.setTrueOwner(caster);
                lowerGoblin.moveTo(blockPos, 0.0F, 0.0F);
                MobUtil.moveDownToGround(lowerGoblin);
                lowerGoblin.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
                lowerGoblin.setPersistenceRequired();
                lowerGoblin.finalizeSpawn(worldIn, worldIn.getCurrentDifficultyAt(caster.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
                this.buffSummon(caster, lowerGoblin, potency);
                this.SummonSap(caster, lowerGoblin);
                this.setTarget(caster, lowerGoblin);
                if (worldIn.addFreshEntity(lowerGoblin)) {
                    for (int j = 0; j < 10; ++j) {
                        worldIn.sendParticles(ParticleTypes.POOF, lowerGoblin.getX(), lowerGoblin.getY(), lowerGoblin.getZ(), 1, 0.0, 0.0, 0.0, 0.0);
                    }
                }
                this.summonAdvancement(caster, lowerGoblin);
            }
            // Upper knights repeat the same steps. A change to goblin setup has to be made in all
            // three loops to keep the kinds consistent.
            for(int i = 0; i < 1 * squadMultiplier; ++i) {
                UpperGoblinKnightServant upperGoblin = new UpperGoblinKnightServant(ModEntityType.UPPER_GOBLIN_KNIGHT_SERVANT.get(), worldIn);
                BlockPos blockPos = BlockFinder.SummonRadius(caster.blockPosition(), upperGoblin, worldIn);
                if (caster.isUnderWater()) {
                    blockPos = BlockFinder.SummonWaterRadius(caster, worldIn);
                }
                upperGoblin.setTrueOwner(caster);
                upperGoblin.moveTo(blockPos, 0.0F, 0.0F);
                MobUtil.moveDownToGround(upperGoblin);
                upperGoblin.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
                upperGoblin.setPersistenceRequired();
                upperGoblin.finalizeSpawn(worldIn, worldIn.getCurrentDifficultyAt(caster.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
                this.buffSummon(caster, upperGoblin, potency);
                this.SummonSap(caster, upperGoblin);
                this.setTarget(caster, upperGoblin);
                if (worldIn.addFreshEntity(upperGoblin)) {
                    for (int j = 0; j < 10; ++j) {
                        worldIn.sendParticles(ParticleTypes.POOF, upperGoblin.getX(), upperGoblin.getY(), upperGoblin.getZ(), 1, 0.0, 0.0, 0.0, 0.0);
                    }
                }
                this.summonAdvancement(caster, upperGoblin);
            }

            // This is called once, after all three loops have finished.
            this.SummonDown(caster);
            this.playSound(worldIn, caster, ModSounds.SUMMON_SPELL.get());
        }
    }
}
