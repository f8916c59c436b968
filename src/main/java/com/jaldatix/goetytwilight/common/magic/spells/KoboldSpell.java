/*
 * Summons kobold servants for a WILD spell, with the cost, timings, cooldown and cap read from
 * ModConfig. SpellResult adds the focus enchantment levels to potency and duration, then spawns
 * three kobolds. If the staff is of WILD type, it spawns one to three more, chosen at random. Both
 * spawn loops apply the same sequence before adding each kobold: owner, position, limited life,
 * spawn finalization, buff, sap and target. Each kobold is then followed by particles and the
 * advancement call. summonPredicate matches only KoboldServant instances.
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
import com.jaldatix.goetytwilight.common.entities.servant.twilight.KoboldServant;
import com.jaldatix.goetytwilight.config.ModConfig;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Every tunable value comes from a KOBOLD entry in ModConfig.COMMON and is read on each call
 * rather than stored in a field.
 */
public class KoboldSpell extends SummonSpell {
    @Override
    public int defaultSoulCost(){
        return ModConfig.get(ModConfig.COMMON.KOBOLD_SOUL_COST);
    }

    @Override
    public int defaultCastDuration() {
        return ModConfig.get(ModConfig.COMMON.KOBOLD_CAST_DURATION);
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.get(ModConfig.COMMON.KOBOLD_COOLDOWN);
    }

    @Override
    public int SummonDownDuration() {
        return ModConfig.get(ModConfig.COMMON.KOBOLD_SUMMON_DOWN_DURATION);
    }

    public SpellType getSpellType() {
        return SpellType.WILD;
    }

    public int summonLimit(){
        return ModConfig.get(ModConfig.COMMON.KOBOLD_SERVANT_LIMIT);
    }

    /**
     * Each call builds a new list of POTENCY and DURATION, the two enchantments that SpellResult
     * reads from a focus.
     */
    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
        List<ResourceKey<Enchantment>> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY);
        list.add(ModEnchantments.DURATION);
        return list;
    }

    /**
     * This delegates to typeStaff with WILD, and its answer decides whether the extra random
     * kobolds are spawned.
     */
    private boolean isWildStaff(ItemStack stack) {
        return typeStaff(stack, SpellType.WILD);
    }

    public Predicate<LivingEntity> summonPredicate(){
        // Only KoboldServant instances, subclasses included, match this predicate.
        return livingEntity -> {return livingEntity instanceof KoboldServant;};
    }

    /**
     * This adds no condition of its own and passes the SummonSpell check through unchanged.
     */
    public boolean conditionsMet(ServerLevel worldIn, LivingEntity caster) {
        return super.conditionsMet(worldIn, caster);
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        this.commonResult(worldIn, caster);
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();
        if (WandUtil.enchantedFocus(caster)){
            potency += WandUtil.getLevels(ModEnchantments.POTENCY, caster);
            // A focus adds its DURATION level plus one. For example, base 2 with level 1 gives
            // duration = 4.
            duration += WandUtil.getLevels(ModEnchantments.DURATION, caster) + 1;
        }

        // The staff is checked before the shift test, so while the caster is shifting the value is
        // computed but never read.
        boolean isWildStaff = isWildStaff(staff);

        if (!this.isShifting(caster)){
            // Three kobolds are spawned on every cast where the caster is not shifting, whatever
            // the staff.
            int basicAmount = 3;
            for(int i = 0; i < basicAmount; ++i){
                KoboldServant kobold = new KoboldServant(ModEntityType.KOBOLD_SERVANT.get(), worldIn);
                kobold.setTrueOwner(caster);
                // The owner is set before SummonRadius receives the kobold, and the chosen spot is
                // then lowered to the ground by moveDownToGround.
                BlockPos blockPos = BlockFinder.SummonRadius(caster.blockPosition(), kobold, worldIn);
                kobold.moveTo(blockPos, 0.0F, 0.0F);
                MobUtil.moveDownToGround(kobold);
                // Kobolds always get a limited life: the world summon lifespan times duration.
                kobold.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
                kobold.setPersistenceRequired();
                // Spawn difficulty is taken at the caster's block position, not at the kobold's
                // placed position.
                kobold.finalizeSpawn(worldIn, worldIn.getCurrentDifficultyAt(caster.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
                // Every kobold receives the same potency, which includes any focus POTENCY level
                // added above.
                this.buffSummon(caster, kobold, potency);
                this.SummonSap(caster, kobold);
                this.setTarget(caster, kobold);

                worldIn.addFreshEntity(kobold);
                for(int j = 0; j < 10; ++j){
                    worldIn.sendParticles(ParticleTypes.POOF, kobold.getX(), kobold.getY(), kobold.getZ(),1, 0.0D, 0.0D, 0.0D, 0.0D);
                }

                this.summonAdvancement(caster, kobold);
            }

            if (isWildStaff) {
                // nextInt(3) yields 0 to 2, so there are 1 to 3 extra kobolds. A cast with a WILD
                // staff therefore spawns 4 to 6 kobolds in total, for example 3 + (1 + 2) = 6 at
                // most.
                int extraAmount = 1 + caster.getRandom().nextInt(3);
                for(int i = 0; i < extraAmount; ++i){
                    // This repeats the first loop's setup step for step, so any change to kobold
                    // setup has to be made in both loops.
                    KoboldServant kobold = new KoboldServant(ModEntityType.KOBOLD_SERVANT.get(), worldIn);
                    kobold.setTrueOwner(caster);
                    BlockPos blockPos = BlockFinder.SummonRadius(caster.blockPosition(), kobold, worldIn);
                    kobold.moveTo(blockPos, 0.0F, 0.0F);
                    MobUtil.moveDownToGround(kobold);
                    // Extra kobolds get the same limited life as the basic three, the summon
                    // lifespan times duration.
                    kobold.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
                    kobold.setPersistenceRequired();
                    kobold.finalizeSpawn(worldIn, worldIn.getCurrentDifficultyAt(caster.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
                    this.buffSummon(caster, kobold, potency);
                    this.SummonSap(caster, kobold);
                    this.setTarget(caster, kobold);

                    worldIn.addFreshEntity(kobold);
                    for(int j = 0; j < 10; ++j){
                        worldIn.sendParticles(ParticleTypes.POOF, kobold.getX(), kobold.getY(), kobold.getZ(),1, 0.0D, 0.0D, 0.0D, 0.0D);
                    }

                    this.summonAdvancement(caster, kobold);
                }
            }
            // This runs once, after both loops, not once per kobold.
            this.SummonDown(caster);
            // Volume and pitch are both passed explicitly as 1.0.
            this.playSound(worldIn, caster, ModSounds.SUMMON_SPELL.get(), 1.0F, 1.0F);
        }
    }
}
