/*
 * Summons one or more skeleton druid servants when the spell resolves, with soul cost, cast time,
 * cooldown, summon cool-down and servant limit all taken from ModConfig. SpellResult first runs
 * the shared summon result. It then adds focus enchantment levels to potency and duration and
 * picks a head count from the held staff. For each servant it finds a spot, binds the servant to
 * the caster, sets its lifespan, buffs it and adds it to the world. Sneaking skips the summoning
 * but not the shared result step.
 */
package com.jaldatix.goetytwilight.common.magic.spells;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.SummonSpell;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.SkeletonDruidServant;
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public class SkeletonDruidSpell extends SummonSpell {

    /**
     * These config-backed getters call ModConfig.get on every call and keep no copy, so a changed
     * config value is seen on the next call.
     */
    public int defaultSoulCost() {
        return ModConfig.get(ModConfig.COMMON.SKELETON_DRUID_SOUL_COST);
    }

    public int defaultCastDuration() {
        return ModConfig.get(ModConfig.COMMON.SKELETON_DRUID_CAST_DURATION);
    }

    public int SummonDownDuration() {
        return ModConfig.get(ModConfig.COMMON.SKELETON_DRUID_SUMMON_DOWN_DURATION);
    }

    public SoundEvent CastingSound() {
        return ModSounds.PREPARE_SUMMON.get();
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.get(ModConfig.COMMON.SKELETON_DRUID_COOLDOWN);
    }

    public SpellType getSpellType() {
        return SpellType.NECROMANCY;
    }

    /**
     * Matches only SkeletonDruidServant instances, so other summons the caster owns are not
     * matched.
     */
    public Predicate<LivingEntity> summonPredicate() {
        return livingEntity -> livingEntity instanceof SkeletonDruidServant;
    }

    @Override
    public boolean conditionsMet(ServerLevel world, LivingEntity caster) {
        return super.conditionsMet(world, caster);
    }

    public int summonLimit() {
        return ModConfig.get(ModConfig.COMMON.SKELETON_DRUID_SERVANT_LIMIT);
    }

    /**
     * Only potency and duration are listed, the two enchantment levels SpellResult reads back from
     * the focus.
     */
    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
        List<ResourceKey<Enchantment>> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY);
        list.add(ModEnchantments.DURATION);
        return list;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack stack, SpellStat spellStat) {
        this.commonResult(worldIn, caster);
        int potencyLevel = spellStat.getPotency();
        int durationLevel = spellStat.getDuration();
        // With an enchanted focus, potency gains the POTENCY levels and duration gains the
        // DURATION levels plus one. For example, a base duration of 1 with DURATION 2 becomes 1 +
        // 2 + 1 = 4, which later multiplies the lifespan.
        if (WandUtil.enchantedFocus(caster)) {
            potencyLevel += WandUtil.getLevels(ModEnchantments.POTENCY, caster);
            durationLevel += WandUtil.getLevels(ModEnchantments.DURATION, caster) + 1;
        }
        // Sneaking skips every summon, the summon cool-down and the sound, though commonResult
        // above has already run.
        if (!isShifting(caster)) {
            // One servant by default. The nameless staff gives 1 + 6 = 7. A necro staff, or any
            // IWand of necromancy or wild type, gives 1 + 1 + nextInt(3), so 2 to 4.
            int count = 1;
            if (stack.is(ModItems.NAMELESS_STAFF.get())){
                count += 6;
            } else if (stack.is(ModItems.NECRO_STAFF.get()) || (stack.getItem() instanceof IWand iWand && (iWand.getSpellType() == SpellType.NECROMANCY || iWand.getSpellType() == SpellType.WILD))){
                count += 1 + caster.getRandom().nextInt(3);
            }
            for(int j = 0; j < count; j++) {
                SkeletonDruidServant skeletonDruidServant = new SkeletonDruidServant(ModEntityType.SKELETON_DRUID_SERVANT.get(), worldIn);
                BlockPos blockPos = BlockFinder.SummonRadius(caster.blockPosition(), skeletonDruidServant, worldIn);
                // Under water, the land spot found just above is discarded and replaced by a spot
                // from the water search around the caster.
                if (caster.isUnderWater()){
                    blockPos = BlockFinder.SummonWaterRadius(caster, worldIn);
                }
                skeletonDruidServant.setTrueOwner(caster);
                // Placed at the chosen block with zero yaw and pitch, then lowered so it stands on
                // the ground.
                skeletonDruidServant.moveTo(blockPos, 0.0F, 0.0F);
                MobUtil.moveDownToGround(skeletonDruidServant);
                // Lifespan is the world's summon lifespan times durationLevel, so it scales
                // linearly with the duration level.
                skeletonDruidServant.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * durationLevel);
                skeletonDruidServant.setPersistenceRequired();
                skeletonDruidServant.finalizeSpawn(worldIn, worldIn.getCurrentDifficultyAt(caster.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
                this.buffSummon(caster, skeletonDruidServant, potencyLevel);
                this.SummonSap(caster, skeletonDruidServant);
                this.setTarget(caster, skeletonDruidServant);
                // Added to the world only after owner, life, spawn data, buffs and target are set.
                worldIn.addFreshEntity(skeletonDruidServant);
                int l;
                // Ten POOF particles are sent after the spawn, so they appear at the servant's
                // final, grounded position.
                for(l = 0; l < 10; ++l) {
                    worldIn.sendParticles(ParticleTypes.POOF, skeletonDruidServant.getX(), skeletonDruidServant.getY(), skeletonDruidServant.getZ(), 1, 0.0F, 0.0F, 0.0F, 0.0F);
                }
                this.summonAdvancement(caster, skeletonDruidServant);
            }

            // The summon cool-down and the sound happen once per cast, after the whole batch.
            this.SummonDown(caster);
            this.playSound(worldIn, caster, ModSounds.SUMMON_SPELL.get());
        }
    }
}
