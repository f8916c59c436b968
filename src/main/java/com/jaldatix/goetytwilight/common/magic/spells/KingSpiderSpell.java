/*
 * Defines a WILD-type summon spell that spawns one King Spider servant, or two when rightStaff
 * accepts the staff. The soul cost, cast time, summon-down time, cooldown and servant cap all come
 * from ModConfig. SpellResult is the entry point. It first adds the focus enchantment levels to
 * potency and duration. Then, for each spider, it sets the owner, position, lifespan, spawn data,
 * upgrade flag, buffs and target before adding it to the world. summonPredicate matches only
 * KingSpiderServant instances, which pairs with the configured summonLimit.
 */
package com.jaldatix.goetytwilight.common.magic.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.SummonSpell;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.KingSpiderServant;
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
 * Every tunable number comes from a KING_SPIDER entry in ModConfig.COMMON and is read on each call
 * rather than stored in a field.
 */
public class KingSpiderSpell extends SummonSpell {
    @Override
    public int defaultSoulCost(){
        return ModConfig.get(ModConfig.COMMON.KING_SPIDER_SOUL_COST);
    }

    @Override
    public int defaultCastDuration() {
        return ModConfig.get(ModConfig.COMMON.KING_SPIDER_CAST_DURATION);
    }

    @Override
    public int SummonDownDuration() {
        return ModConfig.get(ModConfig.COMMON.KING_SPIDER_SUMMON_DOWN_DURATION);
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.get(ModConfig.COMMON.KING_SPIDER_COOLDOWN);
    }

    public SpellType getSpellType() {
        return SpellType.WILD;
    }

    public int summonLimit(){
        return ModConfig.get(ModConfig.COMMON.KING_SPIDER_SERVANT_LIMIT);
    }

    public Predicate<LivingEntity> summonPredicate(){
        // This uses instanceof, so any KingSpiderServant matches, subclasses included, and no
        // other servant type does.
        return livingEntity -> {return livingEntity instanceof KingSpiderServant;};
    }

    /**
     * Each call builds a new list holding exactly POTENCY and DURATION, the same two enchantments
     * that SpellResult reads from a focus.
     */
    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
        List<ResourceKey<Enchantment>> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY);
        list.add(ModEnchantments.DURATION);
        return list;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        this.commonResult(worldIn, caster);
        // These start from the SpellStat values, and the focus bonus below only adds to them.
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();
        if (WandUtil.enchantedFocus(caster)){
            potency += WandUtil.getLevels(ModEnchantments.POTENCY, caster);
            // A focus enchantment adds one extra duration step on top of its level. For example,
            // base duration 1 with DURATION level 2 gives 1 + 2 + 1 = 4.
            duration += WandUtil.getLevels(ModEnchantments.DURATION, caster) + 1;
        }
        // While the caster is shifting, no spider spawns and neither SummonDown nor the sound
        // runs, but commonResult above has already run.
        if (!this.isShifting(caster)){
            // One spider is spawned normally, or two when rightStaff returns true for the staff.
            int spiderCount = 1;
            if (rightStaff(staff)){
                spiderCount++;
            }
            // Both flags are read once before the loop, so every spider from one cast gets the
            // same crown and upgrade treatment.
            boolean wild = this.WildPower(caster);
            boolean crown = CuriosFinder.hasWildCrown(caster);
            for(int i = 0; i < spiderCount; ++i){
                KingSpiderServant spider = new KingSpiderServant(ModEntityType.KING_SPIDER_SERVANT.get(), worldIn);
                spider.setTrueOwner(caster);
                // SummonRadius picks a spot around the caster's block position. moveTo then places
                // the spider there with zero yaw and pitch before moveDownToGround runs.
                BlockPos blockPos = BlockFinder.SummonRadius(caster.blockPosition(), spider, worldIn);
                spider.moveTo(blockPos, 0.0F, 0.0F);
                MobUtil.moveDownToGround(spider);
                // With the wild crown the spider has no lifespan at all. Otherwise its life is the
                // world summon lifespan times duration.
                if (crown){
                    spider.setHasLifespan(false);
                } else {
                    spider.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
                }
                spider.setPersistenceRequired();
                spider.finalizeSpawn(worldIn, worldIn.getCurrentDifficultyAt(caster.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
                // The spider is marked upgraded only when WildPower holds; otherwise the flag is
                // left as it was.
                if (wild) {
                    spider.setUpgraded(true);
                }
                this.buffSummon(caster, spider, potency);
                this.SummonSap(caster, spider);
                this.setTarget(caster, spider);
                // The ten POOF particles, each a single particle with zero spread and speed,
                // appear only if the world accepted the spider. summonAdvancement runs either way.
                if (worldIn.addFreshEntity(spider)) {
                    for (int j = 0; j < 10; ++j) {
                        worldIn.sendParticles(ParticleTypes.POOF, spider.getX(), spider.getY(), spider.getZ(), 1, 0.0, 0.0, 0.0, 0.0);
                    }
                }
                this.summonAdvancement(caster, spider);
            }
            // This runs once per cast, after all the spiders, not once per spider.
            this.SummonDown(caster);
            this.playSound(worldIn, caster, ModSounds.SUMMON_SPELL.get());
        }
    }
}
