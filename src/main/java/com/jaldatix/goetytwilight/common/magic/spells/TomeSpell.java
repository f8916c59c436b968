/*
 * Summons DeathTomeServant minions owned by the caster. It summons two when cast with the dark
 * wand and four with any other staff. Each tome gets a limited life scaled by duration and buffs
 * scaled by potency, and both stats gain from Potency and Duration enchantment levels. While the
 * caster is shifting nothing is summoned, though commonResult still runs. summonPredicate matches
 * DeathTomeServant instances, and summonLimit reads the configured limit for them.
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
import com.jaldatix.goetytwilight.common.entities.servant.twilight.DeathTomeServant;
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

public class TomeSpell extends SummonSpell {
    public int defaultSoulCost() {
        return ModConfig.get(ModConfig.COMMON.TOME_SOUL_COST);
    }

    public int defaultCastDuration() {
        return ModConfig.get(ModConfig.COMMON.TOME_CAST_DURATION);
    }

    public int SummonDownDuration() {
        return ModConfig.get(ModConfig.COMMON.TOME_SUMMON_DOWN_DURATION);
    }

    public SoundEvent CastingSound() {
        return ModSounds.PREPARE_SUMMON.get();
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.get(ModConfig.COMMON.TOME_COOLDOWN);
    }

    public SpellType getSpellType() {
        return SpellType.NONE;
    }

    public int summonLimit() {
        return ModConfig.get(ModConfig.COMMON.DEATH_TOME_SERVANT_LIMIT);
    }

    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
        List<ResourceKey<Enchantment>> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY);
        list.add(ModEnchantments.DURATION);
        return list;
    }

    public Predicate<LivingEntity> summonPredicate() {
        return (target) -> target instanceof DeathTomeServant;
    }

    @Override
    public boolean conditionsMet(ServerLevel worldIn, LivingEntity caster) {
        return super.conditionsMet(worldIn, caster);
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // commonResult runs before the shift check, so it runs even when no tome is summoned.
        commonResult(worldIn, caster);
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();
        if (WandUtil.enchantedFocus(caster)) {
            int potencyLevels = WandUtil.getLevels(ModEnchantments.POTENCY, caster);
            int durationLevels = WandUtil.getLevels(ModEnchantments.DURATION, caster);
            potency += potencyLevels;
            // An enchanted focus adds one per Duration level plus a flat 1, even with zero levels.
            // For example, a duration of 1 with 2 levels becomes 4.
            duration += durationLevels + 1;
        }
        if (!isShifting(caster)) {
            int tomeCount = 2;
            // The dark wand yields 2 tomes; every other staff yields 4.
            if (!staff.is(ModItems.DARK_WAND.get())) {
                tomeCount = 4;
            }
            for(int i = 0; i < tomeCount; ++i) {
                DeathTomeServant deathTome = new DeathTomeServant(ModEntityType.DEATH_TOME_SERVANT.get(), worldIn);
                BlockPos blockPos = BlockFinder.SummonRadius(caster.blockPosition(), deathTome, worldIn);
                // Underwater, the water-aware position replaces the land position found just
                // above.
                if (caster.isUnderWater()) {
                    blockPos = BlockFinder.SummonWaterRadius(caster, worldIn);
                }

                deathTome.setTrueOwner(caster);
                deathTome.moveTo(blockPos, 0.0F, 0.0F);
                MobUtil.moveDownToGround(deathTome);
                // Lifespan is the level's summon lifespan multiplied by duration, so a duration of
                // 4 quadruples it.
                deathTome.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
                deathTome.setPersistenceRequired();
                deathTome.finalizeSpawn(worldIn, worldIn.getCurrentDifficultyAt(caster.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
                buffSummon(caster, deathTome, potency);
                SummonSap(caster, deathTome);
                this.setTarget(caster, deathTome);
                // Poof particles appear only when the entity was actually added to the world.
                if (worldIn.addFreshEntity(deathTome)) {
                    for(int j = 0; j < 10; ++j) {
                        worldIn.sendParticles(ParticleTypes.POOF, deathTome.getX(), deathTome.getY(), deathTome.getZ(), 1, 0.0, 0.0, 0.0, 0.0);
                    }
                }
                // The advancement check runs for every tome, whether or not addFreshEntity
                // succeeded.
                summonAdvancement(caster, deathTome);
            }

            // SummonDown runs once per cast, after all the tomes, not once per tome.
            SummonDown(caster);

            playSound(worldIn, caster, ModSounds.SUMMON_SPELL.get());
        }
    }
}
