/*
 * Summons mosquito swarm servants for a wild-type spell, with soul cost, cast time, cooldown,
 * summon cooldown and servant limit read from the mod config. SpellResult adds the caster's focus
 * enchantment levels to potency and duration and spawns three swarms. When the staff is a wild
 * staff, it then spawns a random one to three more using the same steps. Every swarm gets an
 * owner, a position near the caster lowered to the ground, a lifespan of the summon lifespan times
 * duration, finalization, a buff, sap and a target before it is added. The summon cooldown and
 * sound are applied once, after all swarms.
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
import com.jaldatix.goetytwilight.common.entities.servant.twilight.MosquitoSwarmServant;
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

public class MosquitoSwarmSpell extends SummonSpell {

    @Override
    public int defaultSoulCost() {
        return ModConfig.get(ModConfig.COMMON.MOSQUITO_SWARM_SOUL_COST);
    }

    @Override
    public int defaultCastDuration() {
        return ModConfig.get(ModConfig.COMMON.MOSQUITO_SWARM_CAST_DURATION);
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.get(ModConfig.COMMON.MOSQUITO_SWARM_COOLDOWN);
    }

    @Override
    public int SummonDownDuration() {
        return ModConfig.get(ModConfig.COMMON.MOSQUITO_SWARM_SUMMON_DOWN_DURATION);
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.WILD;
    }

    @Override
    public int summonLimit() {
        return ModConfig.get(ModConfig.COMMON.MOSQUITO_SWARM_SERVANT_LIMIT);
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

    /**
     * Delegates to the inherited typeStaff check for the WILD type; SpellResult evaluates it once,
     * before any spawning.
     */
    private boolean isWildStaff(ItemStack stack) {
        return typeStaff(stack, SpellType.WILD);
    }

    @Override
    public Predicate<LivingEntity> summonPredicate() {
        // Matches MosquitoSwarmServant instances only.
        return entity -> entity instanceof MosquitoSwarmServant;
    }

    @Override
    public boolean conditionsMet(ServerLevel worldIn, LivingEntity caster) {
        return super.conditionsMet(worldIn, caster);
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getLevels(ModEnchantments.POTENCY, caster);
            // Duration gains the enchantment level plus one, so a stat of 1 with DURATION level 1
            // gives 3; the same potency and duration apply to both base and extra swarms.
            duration += WandUtil.getLevels(ModEnchantments.DURATION, caster) + 1;
        }

        boolean useWildStaff = this.isWildStaff(staff);
        // Three base swarms are spawned whatever the staff; only the extra swarms below depend on
        // the staff and the random roll.
        for (int i = 0; i < 3; i++) {
            MosquitoSwarmServant mosquito = new MosquitoSwarmServant(ModEntityType.MOSQUITO_SWARM_SERVANT.get(), worldIn);
            // The owner is set before the position is chosen, and there is no underwater placement
            // branch here.
            mosquito.setTrueOwner(caster);
            BlockPos blockPos = BlockFinder.SummonRadius(caster.blockPosition(), mosquito, worldIn);
            mosquito.moveTo(blockPos, 0.0F, 0.0F);
            MobUtil.moveDownToGround(mosquito);
            mosquito.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
            mosquito.setPersistenceRequired();
            mosquito.finalizeSpawn(worldIn, worldIn.getCurrentDifficultyAt(caster.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
            this.buffSummon(caster, mosquito, potency);
            this.SummonSap(caster, mosquito);
            this.setTarget(caster, mosquito);
            // The result of addFreshEntity is not checked, so the particles and advancement below
            // run even if the world rejects the swarm.
            worldIn.addFreshEntity(mosquito);
            for (int j = 0; j < 10; j++) {
                worldIn.sendParticles(ParticleTypes.POOF, mosquito.getX(), mosquito.getY(), mosquito.getZ(), 1, 0.0D, 0.0D, 0.0D, 0.0F);
            }
            this.summonAdvancement(caster, mosquito);
        }

        // A wild staff adds one to three extra swarms
        if (useWildStaff) {
            // nextInt(3) yields 0, 1 or 2, so extraCount is 1 to 3 and a wild-staff cast totals 4
            // to 6 swarms.
            int extraCount = 1 + caster.getRandom().nextInt(3);
            for (int i = 0; i < extraCount; i++) {
                // This repeats the base loop's per-swarm steps, so a change to spawn setup has to
                // be made in both loops.
                MosquitoSwarmServant extraMosquito = new MosquitoSwarmServant(ModEntityType.MOSQUITO_SWARM_SERVANT.get(), worldIn);
                extraMosquito.setTrueOwner(caster);
                BlockPos blockPos = BlockFinder.SummonRadius(caster.blockPosition(), extraMosquito, worldIn);
                extraMosquito.moveTo(blockPos, 0.0F, 0.0F);
                MobUtil.moveDownToGround(extraMosquito);
                extraMosquito.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
                extraMosquito.setPersistenceRequired();
                extraMosquito.finalizeSpawn(worldIn, worldIn.getCurrentDifficultyAt(caster.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
                this.buffSummon(caster, extraMosquito, potency);
                this.SummonSap(caster, extraMosquito);
                this.setTarget(caster, extraMosquito);
                worldIn.addFreshEntity(extraMosquito);
                for (int j = 0; j < 10; j++) {
                    worldIn.sendParticles(ParticleTypes.POOF, extraMosquito.getX(), extraMosquito.getY(), extraMosquito.getZ(), 1, 0.0D, 0.0D, 0.0D, 0.0F);
                }
                this.summonAdvancement(caster, extraMosquito);
            }
        }
        // Applied once per cast after both loops; the sound plays at volume and pitch 1.0.
        this.SummonDown(caster);
        this.playSound(worldIn, caster, ModSounds.SUMMON_SPELL.get(), 1.0F, 1.0F);
    }
}
