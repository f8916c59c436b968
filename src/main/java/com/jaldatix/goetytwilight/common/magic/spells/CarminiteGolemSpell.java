/*
 * Summons Carminite golem servants for the caster. Its costs, summon-down time, cap and cooldown
 * are read from config. summonPredicate picks out golems by type, and summonLimit gives the
 * configured cap. SpellResult runs commonResult, then works out potency and duration with focus
 * bonuses. If the caster is not shifting, it spawns one golem, or two with a geo staff. Each golem
 * is placed, given an owner, a limited life and buffs, and added with poof particles. SummonDown
 * and the summon sound follow once, after the loop.
 */
package com.jaldatix.goetytwilight.common.magic.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.SummonSpell;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.CarminiteGolemServant;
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

public class CarminiteGolemSpell extends SummonSpell {
    @Override
    public int defaultSoulCost() {
        return ModConfig.get(ModConfig.COMMON.CARMINITE_GOLEM_SOUL_COST);
    }

    @Override
    public int defaultCastDuration() {
        return ModConfig.get(ModConfig.COMMON.CARMINITE_GOLEM_CAST_DURATION);
    }

    @Override
    public int SummonDownDuration() {
        return ModConfig.get(ModConfig.COMMON.CARMINITE_GOLEM_SUMMON_DOWN_DURATION);
    }

    @Override
    public SoundEvent CastingSound() {
        return ModSounds.PREPARE_SUMMON.get();
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.get(ModConfig.COMMON.CARMINITE_GOLEM_COOLDOWN);
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.GEOMANCY;
    }

    @Override
    public boolean conditionsMet(ServerLevel worldIn, LivingEntity caster) {
        // This only delegates, so the spell adds no cast condition of its own.
        return super.conditionsMet(worldIn, caster);
    }

    @Override
    public Predicate<LivingEntity> summonPredicate() {
        // The predicate tests the type alone; it does not check who owns the golem.
        return entity -> entity instanceof CarminiteGolemServant;
    }

    @Override
    public int summonLimit() {
        return ModConfig.get(ModConfig.COMMON.CARMINITE_GOLEM_SERVANT_LIMIT);
    }

    @Override
    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
        List<ResourceKey<Enchantment>> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY);
        list.add(ModEnchantments.DURATION);
        return list;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        commonResult(worldIn, caster);
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();

        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getLevels(ModEnchantments.POTENCY, caster);
            // With an enchanted focus, the +1 applies even at duration level 0. A base duration of
            // 1 becomes 2, and becomes 4 at level 2.
            duration += WandUtil.getLevels(ModEnchantments.DURATION, caster) + 1;
        }

        // A shifting caster gets commonResult only: no golems, no SummonDown and no sound.
        if (!isShifting(caster)){
            boolean isGeoStaff = staff.is(ModItems.GEO_STAFF.get());
            // A geo staff doubles the count from 1 to 2; any other staff gives 1.
            int golemCount = 1 * (isGeoStaff ? 2 : 1);
            for (int i = 0; i < golemCount; ++i) {
                CarminiteGolemServant golem = new CarminiteGolemServant(ModEntityType.CARMINITE_GOLEM_SERVANT.get(), worldIn);
                // A spot is searched for each golem. When the caster is underwater, the water
                // search replaces it, and that search is not given the golem.
                BlockPos blockPos = BlockFinder.SummonRadius(caster.blockPosition(), golem, worldIn);
                if (caster.isUnderWater()){
                    blockPos = BlockFinder.SummonWaterRadius(caster, worldIn);
                }
                // The owner is set before placement, buffs and targeting, which all take the
                // caster as well.
                golem.setTrueOwner(caster);
                golem.moveTo(blockPos, 0.0F, 0.0F);
                // The golem is dropped to the ground after moveTo puts it at the chosen block.
                MobUtil.moveDownToGround(golem);
                // Lifespan is the summon lifespan times duration. For example, 180 × 3
                // gives 540.
                golem.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
                golem.setPersistenceRequired();
                // Spawn difficulty is taken at the caster's block position, not at the golem's
                // chosen spot.
                golem.finalizeSpawn(worldIn, worldIn.getCurrentDifficultyAt(caster.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
                this.buffSummon(caster, golem, potency);
                this.SummonSap(caster, golem);
                this.setTarget(caster, golem);
                // Particles are sent only if the world accepts the entity. The ten sends each use
                // count 1 with zero spread and speed, so all appear at the golem's feet.
                if (worldIn.addFreshEntity(golem)){
                    for (int p = 0; p < 10; ++p) {
                        worldIn.sendParticles(ParticleTypes.POOF, golem.getX(), golem.getY(),
                                golem.getZ(), 1, 0.0, 0.0, 0.0,  0.0);
                    }
                }
                // The advancement call runs whether or not addFreshEntity succeeded.
                this.summonAdvancement(caster, golem);
            }

            // SummonDown runs once per cast, after every golem in the loop is handled.
            this.SummonDown(caster);
            this.playSound(worldIn, caster, ModSounds.SUMMON_SPELL.get());
        }

    }
}
