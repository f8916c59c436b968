/*
 * Summons StableIceCoreServant minions around the caster as a frost-type summon spell. Cost, cast
 * time, cooldown, summon-down duration and servant limit all come from the common config.
 * SpellResult first runs commonResult and then, unless the caster is sneaking, spawns one core. It
 * spawns two or three when the staff is frost-typed or is the item with the registry id checked in
 * isFrostbloom. Each core is owned by the caster, has a lifespan scaled by duration and is buffed
 * by potency. After the loop a single SummonDown call and one summon sound follow.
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
import com.jaldatix.goetytwilight.common.entities.servant.twilight.StableIceCoreServant;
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

public class StableIceCoreSpell extends SummonSpell {
    public int defaultSoulCost() {
        return ModConfig.get(ModConfig.COMMON.STABLE_ICE_CORE_SOUL_COST);
    }

    public int defaultCastDuration() {
        return ModConfig.get(ModConfig.COMMON.STABLE_ICE_CORE_CAST_DURATION);
    }

    public int defaultSpellCooldown() {
        return ModConfig.get(ModConfig.COMMON.STABLE_ICE_CORE_COOLDOWN);
    }

    public int SummonDownDuration() {
        return ModConfig.get(ModConfig.COMMON.STABLE_ICE_CORE_SUMMON_DOWN_DURATION);
    }

    public SpellType getSpellType() {
        return SpellType.FROST;
    }

    public int summonLimit() {
        return ModConfig.get(ModConfig.COMMON.STABLE_ICE_CORE_SERVANT_LIMIT);
    }

    /**
     * Only the two enchantments that SpellResult reads are accepted.
     */
    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
        List<ResourceKey<Enchantment>> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY);
        list.add(ModEnchantments.DURATION);
        return list;
    }

    /**
     * Delegates to the base typeStaff check for the FROST spell type.
     */
    private boolean isFrostStaff(ItemStack stack) {
        return this.typeStaff(stack, SpellType.FROST);
    }

    private boolean isFrostbloom(ItemStack stack) {
        // The item's registry key is compared as a string against one fixed id. If the key lookup
        // returns null, the method gives false.
        if (BuiltInRegistries.ITEM.getKey(stack.getItem()) != null) {
            String itemKey = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
            return itemKey.equals("goety_revelation:frostbloom_staff");
        }
        return false;
    }

    /**
     * Any StableIceCoreServant instance matches, whoever its owner is.
     */
    public Predicate<LivingEntity> summonPredicate() {
        return (entity) -> entity instanceof StableIceCoreServant;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // commonResult runs before the sneak check, so it still happens when nothing is summoned.
        this.commonResult(worldIn, caster);
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();

        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getLevels(ModEnchantments.POTENCY, caster);
            // Duration gets one per level plus a flat 1, but only with an enchanted focus. A
            // duration of 1 with Duration II becomes 4.
            duration += WandUtil.getLevels(ModEnchantments.DURATION, caster) + 1;
        }

        // A sneaking caster summons nothing, and SummonDown and the sound are skipped as well.
        if (!this.isShifting(caster)) {
            int summonCount = 1;
            boolean useFrostStaff = this.isFrostStaff(staff);
            boolean useFrostbloom = this.isFrostbloom(staff);

            // nextInt(2) yields 0 or 1, so either staff raises the total from 1 to 2 or 3. Both
            // branches give the same bonus, so a staff that matches both is not counted twice.
            if (useFrostStaff) {
                summonCount += 1 + (new Random()).nextInt(2);
            } else if (useFrostbloom) {
                summonCount += 1 + (new Random()).nextInt(2);
            }

            for (int i = 0; i < summonCount; ++i) {
                StableIceCoreServant iceCore = new StableIceCoreServant(ModEntityType.STABLE_ICE_CORE_SERVANT.get(), worldIn);
                // The position is chosen within the summon radius around the caster's block. The
                // owner, position, lifespan and persistence are all set before the entity joins
                // the world.
                BlockPos blockPos = BlockFinder.SummonRadius(caster.blockPosition(), iceCore, worldIn);

                iceCore.setTrueOwner(caster);
                iceCore.moveTo(blockPos, 0.0F, 0.0F);
                // The lifespan is the world's base summon lifespan multiplied by the duration
                // value.
                iceCore.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
                iceCore.setPersistenceRequired();

                DifficultyInstance difficulty = worldIn.getCurrentDifficultyAt(blockPos);
                // finalizeSpawn runs with no spawn data. It comes before buffSummon and the extra
                // effects so that those are applied on top of the spawn defaults.
                iceCore.finalizeSpawn(worldIn, difficulty, MobSpawnType.MOB_SUMMONED, null);

                buffSummon(caster, iceCore, potency);

                if (useFrostbloom) {
                    // Amplifier 1 means level II. Both effects last indefinitely and are created
                    // with the ambient and visible flags off.
                    iceCore.addEffect(new MobEffectInstance(GoetyEffects.CHILL_HIDE, EffectsUtil.infiniteEffect(), 1, false, false));
                    iceCore.addEffect(new MobEffectInstance(MobEffects.REGENERATION, EffectsUtil.infiniteEffect(), 1, false, false));
                }

                worldIn.addFreshEntity(iceCore);

                // This sends ten separate single-particle packets at the core's position, with
                // zero spread and zero speed.
                for (int j = 0; j < 10; ++j) {
                    worldIn.sendParticles(ParticleTypes.POOF, iceCore.getX(), iceCore.getY(), iceCore.getZ(), 1, 0.0, 0.0, 0.0, 0.0);
                }

                this.summonAdvancement(caster, iceCore);
            }

            // SummonDown runs once per cast, not once per core.
            this.SummonDown(caster);
            this.playSound(worldIn, caster, ModSounds.SUMMON_SPELL.get());
        }
    }

    public void commonResultHit(ServerLevel worldIn, LivingEntity caster) {
        RandomSource random = caster.getRandom();
        // The loop bound is evaluated on each iteration, drawing a fresh value from 10 to 44 every
        // time. The loop stops the first time i reaches the current draw.
        for (int i = 0; i < random.nextInt(35) + 10; ++i) {
            worldIn.sendParticles(ParticleTypes.POOF, caster.getX(), caster.getEyeY(), caster.getZ(), 1, 0.0, 0.0, 0.0, 0.0);
        }

        this.playSound(worldIn, caster, ModSounds.SUMMON_SPELL.get());
    }

    @Override
    public boolean conditionsMet(ServerLevel worldIn, LivingEntity caster) {
        return super.conditionsMet(worldIn, caster);
    }
}
