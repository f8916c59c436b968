/*
 * Summons cave troll servants for the caster, with costs, summon-down time, cap and cooldown taken
 * from config. SpellResult first calls commonResult. It then adds focus enchantment levels to
 * potency and duration. Unless the caster is shifting, it spawns two trolls, or four with a wild
 * staff. Each troll is placed near the caster, given an owner and a lifespan scaled by duration,
 * then buffed, targeted and added with particles. SummonDown and the summon sound run once per
 * cast.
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
import com.jaldatix.goetytwilight.common.entities.servant.twilight.CaveTrollServant;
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

public class CaveTrollSpell extends SummonSpell {
    @Override
    public int defaultSoulCost() {
        return ModConfig.get(ModConfig.COMMON.CAVE_TROLL_SOUL_COST);
    }

    @Override
    public int defaultCastDuration() {
        return ModConfig.get(ModConfig.COMMON.CAVE_TROLL_CAST_DURATION);
    }

    @Override
    public int SummonDownDuration() {
        return ModConfig.get(ModConfig.COMMON.CAVE_TROLL_SUMMON_DOWN_DURATION);
    }

    @Override
    public SoundEvent CastingSound() {
        return ModSounds.PREPARE_SUMMON.get();
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.get(ModConfig.COMMON.CAVE_TROLL_COOLDOWN);
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.WILD;
    }

    @Override
    public boolean conditionsMet(ServerLevel worldIn, LivingEntity caster) {
        // This delegates unchanged, so the spell has no extra cast condition.
        return super.conditionsMet(worldIn, caster);
    }

    @Override
    public int summonLimit() {
        return ModConfig.get(ModConfig.COMMON.CAVE_TROLL_SERVANT_LIMIT);
    }

    @Override
    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
        List<ResourceKey<Enchantment>> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY);
        list.add(ModEnchantments.DURATION);
        return list;
    }

    @Override
    public Predicate<LivingEntity> summonPredicate() {
        // Any CaveTrollServant matches, whoever owns it.
        return entity -> entity instanceof CaveTrollServant;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        commonResult(worldIn, caster);
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();

        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getLevels(ModEnchantments.POTENCY, caster);
            // The extra +1 means an enchanted focus with no duration enchantment still raises
            // duration by one. A base of 1 becomes 2.
            duration += WandUtil.getLevels(ModEnchantments.DURATION, caster) + 1;
        }

        // Shifting skips the whole summon block, so nothing spawns and no sound or summon-down
        // follows.
        if (!isShifting(caster)){
            boolean isWildStaff = staff.is(ModItems.WILD_STAFF.get());
            // The base count is 2, and a wild staff doubles it to 4.
            int trollCount = 2 * (isWildStaff ? 2 : 1);
            for (int i = 0; i < trollCount; ++i) {
                CaveTrollServant troll = new CaveTrollServant(ModEntityType.CAVE_TROLL_SERVANT.get(), worldIn);
                // An underwater caster overrides this with a water spawn search that does not take
                // the troll.
                BlockPos blockPos = BlockFinder.SummonRadius(caster.blockPosition(), troll, worldIn);
                if (caster.isUnderWater()){
                    blockPos = BlockFinder.SummonWaterRadius(caster, worldIn);
                }
                troll.setTrueOwner(caster);
                // moveTo sets the block position, and moveDownToGround then settles the troll on
                // the ground.
                troll.moveTo(blockPos, 0.0F, 0.0F);
                MobUtil.moveDownToGround(troll);
                // Life is the world's summon lifespan times duration. A lifespan of
                // 200 at duration 2 gives 400.
                troll.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
                troll.setPersistenceRequired();
                // finalizeSpawn runs after position and owner are set, using the difficulty at the
                // caster's position.
                troll.finalizeSpawn(worldIn, worldIn.getCurrentDifficultyAt(caster.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
                // Buffs, sap and target are applied before the troll is added to the world.
                this.buffSummon(caster, troll, potency);
                this.SummonSap(caster, troll);
                this.setTarget(caster, troll);
                // Ten single poof particles with zero spread appear only when the add succeeds.
                if (worldIn.addFreshEntity(troll)){
                    for (int p = 0; p < 10; ++p) {
                        worldIn.sendParticles(ParticleTypes.POOF, troll.getX(), troll.getY(),
                                troll.getZ(), 1, 0.0, 0.0, 0.0,  0.0);
                    }
                }
                // The advancement is attempted for every troll, even one the world rejected.
                this.summonAdvancement(caster, troll);
            }

            // This runs after the loop, so it happens once however many trolls were made.
            this.SummonDown(caster);
            this.playSound(worldIn, caster, ModSounds.SUMMON_SPELL.get());
        }

    }
}
