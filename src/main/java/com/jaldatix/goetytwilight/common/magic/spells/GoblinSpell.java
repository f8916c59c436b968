/*
 * Defines a geomancy summoning spell that reads its soul cost, cast time, cooldown, post-summon
 * delay and servant limit from the common config. When the caster is not sneaking, it spawns
 * randomly picked servants around the caster. SpellResult first adds focus enchantment levels to
 * potency and duration. It then draws one of six servant kinds, and draws one or two more when
 * rightStaff accepts the staff. Each kind has its own private helper that runs the same spawn
 * sequence, so a change to that sequence must be made in all six helpers. summonPredicate lists
 * the same six classes that the helpers create.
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
import com.jaldatix.goetytwilight.common.entities.servant.twilight.HelmetCrabServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.LowerGoblinKnightServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.RedcapGoblinServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.RedcapSapperServant;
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public class GoblinSpell extends SummonSpell {

    public int defaultSoulCost() {
        return ModConfig.get(ModConfig.COMMON.GOBLIN_SOUL_COST);
    }

    public int defaultCastDuration() {
        return ModConfig.get(ModConfig.COMMON.GOBLIN_CAST_DURATION);
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.get(ModConfig.COMMON.GOBLIN_COOLDOWN);
    }

    /**
     * SpellResult calls SummonDown once per cast, after all of that cast's servants have spawned,
     * not once per servant.
     */
    public int SummonDownDuration() {
        return ModConfig.get(ModConfig.COMMON.GOBLIN_SUMMON_DOWN_DURATION);
    }

    public SpellType getSpellType() {
        return SpellType.GEOMANCY;
    }

    public int summonLimit() {
        return ModConfig.get(ModConfig.COMMON.GOBLIN_SERVANT_LIMIT);
    }

    /**
     * Builds a new list on every call. It holds the two enchantments whose focus levels
     * SpellResult adds to potency and duration.
     */
    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
        List<ResourceKey<Enchantment>> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY);
        list.add(ModEnchantments.DURATION);
        return list;
    }

    private boolean isOminousStaff(ItemStack stack) {
        return this.typeStaff(stack, SpellType.ILL);
    }

    /**
     * Accepts an entity that is an instance of any of the six classes the summon helpers create,
     * so crabs match just as goblins do. A kind added to the switches must also be added here, or
     * it will not be matched.
     */
    public Predicate<LivingEntity> summonPredicate() {
        return (entity) -> {
            return entity instanceof BlockChainGoblinServant 
                || entity instanceof LowerGoblinKnightServant
                || entity instanceof UpperGoblinKnightServant
                || entity instanceof HelmetCrabServant
                || entity instanceof RedcapGoblinServant
                || entity instanceof RedcapSapperServant;
        };
    }

    @Override
    public boolean conditionsMet(ServerLevel worldIn, LivingEntity caster) {
        return super.conditionsMet(worldIn, caster);
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // commonResult runs before the shift check. A sneaking caster therefore still gets it, but
        // summons nothing, triggers no SummonDown and hears no summon sound.
        this.commonResult(worldIn, caster);

        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();
        // With an enchanted focus, potency gains the POTENCY level and duration gains the DURATION
        // level plus one. For example, stat potency 0 and duration 1 with POTENCY 2 and DURATION 1
        // give potency 2 and duration 3.
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getLevels(ModEnchantments.POTENCY, caster);
            duration += WandUtil.getLevels(ModEnchantments.DURATION, caster) + 1;
        }
        
        if (!this.isShifting(caster)) {
            // One random goblin-type servant per cast
            int goblinType = caster.getRandom().nextInt(6);
            
            switch (goblinType) {
                case 0:
                    summonUpperGoblinKnight(worldIn, caster, potency, duration);
                    break;
                case 1:
                    summonLowerGoblinKnight(worldIn, caster, potency, duration);
                    break;
                case 2:
                    summonBlockChainGoblin(worldIn, caster, potency, duration);
                    break;
                case 3:
                    summonHelmetCrab(worldIn, caster, potency, duration);
                    break;
                case 4:
                    summonRedcapGoblin(worldIn, caster, potency, duration);
                    break;
                case 5:
                    summonRedcapSapper(worldIn, caster, potency, duration);
                    break;
            }

            // The matching staff summons one or two extra random goblins
            if (this.rightStaff(staff)) {
                // extraCount is 1 or 2, so a matching staff yields two or three servants in total.
                // Each extra servant draws its kind on its own, so the same kind can repeat.
                int extraCount = 1 + caster.getRandom().nextInt(2);
                for (int i = 0; i < extraCount; i++) {
                    // This switch mirrors the one above case for case, so the two value-to-kind
                    // mappings must be kept the same when a kind is added.
                    int extraGoblinType = caster.getRandom().nextInt(6);
                    
                    switch (extraGoblinType) {
                        case 0:
                            summonUpperGoblinKnight(worldIn, caster, potency, duration);
                            break;
                        case 1:
                            summonLowerGoblinKnight(worldIn, caster, potency, duration);
                            break;
                        case 2:
                            summonBlockChainGoblin(worldIn, caster, potency, duration);
                            break;
                        case 3:
                            summonHelmetCrab(worldIn, caster, potency, duration);
                            break;
                        case 4:
                            summonRedcapGoblin(worldIn, caster, potency, duration);
                            break;
                        case 5:
                            summonRedcapSapper(worldIn, caster, potency, duration);
                            break;
                    }
                }
            }

            // Runs once, after every servant of the cast exists. The sound plays at volume 1 and
            // pitch 1.
            this.SummonDown(caster);
            this.playSound(worldIn, caster, ModSounds.SUMMON_SPELL.get(), 1.0F, 1.0F);
        }
    }

    /**
     * Spawns one UpperGoblinKnightServant. The other five helpers repeat these steps in the same
     * order and differ only in the class and entity type they construct.
     */
    private void summonUpperGoblinKnight(ServerLevel worldIn, LivingEntity caster, int potency, int duration) {
        UpperGoblinKnightServant goblin = new UpperGoblinKnightServant(ModEntityType.UPPER_GOBLIN_KNIGHT_SERVANT.get(), worldIn);
        // The owner is set before BlockFinder.SummonRadius receives the entity, so the position
        // search is handed an already-owned servant.
        goblin.setTrueOwner(caster);
        BlockPos blockPos = BlockFinder.SummonRadius(caster.blockPosition(), goblin, worldIn);
        // moveTo places the servant on the chosen block first, so moveDownToGround then works from
        // that spot.
        goblin.moveTo(blockPos, 0.0F, 0.0F);
        MobUtil.moveDownToGround(goblin);
        // Lifetime is the level's base summon lifespan multiplied by duration. Duration 3 gives
        // three times the base, and without an enchanted focus the raw stat duration is used.
        goblin.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
        goblin.setPersistenceRequired();
        // Difficulty is sampled at the caster's block rather than at the servant's spot, and no
        // extra spawn data is passed.
        goblin.finalizeSpawn(worldIn, worldIn.getCurrentDifficultyAt(caster.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
        // The potency buff, SummonSap and targeting all act on the fully placed entity before
        // addFreshEntity puts it into the level.
        this.buffSummon(caster, goblin, potency);
        this.SummonSap(caster, goblin);
        this.setTarget(caster, goblin);
        worldIn.addFreshEntity(goblin);
        
        // Sends ten single POOF particles with zero spread and speed, all at the servant's
        // position after it has been lowered to the ground.
        for (int j = 0; j < 10; j++) {
            worldIn.sendParticles(ParticleTypes.POOF, goblin.getX(), goblin.getY(), goblin.getZ(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
        this.summonAdvancement(caster, goblin);
    }
    
    private void summonLowerGoblinKnight(ServerLevel worldIn, LivingEntity caster, int potency, int duration) {
        LowerGoblinKnightServant goblin = new LowerGoblinKnightServant(ModEntityType.LOWER_GOBLIN_KNIGHT_SERVANT.get(), worldIn);
        goblin.setTrueOwner(caster);
        BlockPos blockPos = BlockFinder.SummonRadius(caster.blockPosition(), goblin, worldIn);
        goblin.moveTo(blockPos, 0.0F, 0.0F);
        MobUtil.moveDownToGround(goblin);
        goblin.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
        goblin.setPersistenceRequired();
        goblin.finalizeSpawn(worldIn, worldIn.getCurrentDifficultyAt(caster.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
        this.buffSummon(caster, goblin, potency);
        this.SummonSap(caster, goblin);
        this.setTarget(caster, goblin);
        worldIn.addFreshEntity(goblin);
        
        for (int j = 0; j < 10; j++) {
            worldIn.sendParticles(ParticleTypes.POOF, goblin.getX(), goblin.getY(), goblin.getZ(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
        this.summonAdvancement(caster, goblin);
    }
    
    private void summonBlockChainGoblin(ServerLevel worldIn, LivingEntity caster, int potency, int duration) {
        BlockChainGoblinServant goblin = new BlockChainGoblinServant(ModEntityType.BLOCK_CHAIN_GOBLIN_SERVANT.get(), worldIn);
        goblin.setTrueOwner(caster);
        BlockPos blockPos = BlockFinder.SummonRadius(caster.blockPosition(), goblin, worldIn);
        goblin.moveTo(blockPos, 0.0F, 0.0F);
        MobUtil.moveDownToGround(goblin);
        goblin.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
        goblin.setPersistenceRequired();
        goblin.finalizeSpawn(worldIn, worldIn.getCurrentDifficultyAt(caster.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
        this.buffSummon(caster, goblin, potency);
        this.SummonSap(caster, goblin);
        this.setTarget(caster, goblin);
        worldIn.addFreshEntity(goblin);
        
        for (int j = 0; j < 10; j++) {
            worldIn.sendParticles(ParticleTypes.POOF, goblin.getX(), goblin.getY(), goblin.getZ(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
        this.summonAdvancement(caster, goblin);
    }
    
    /**
     * Same sequence as summonUpperGoblinKnight. The servant here is a HelmetCrabServant.
     */
    private void summonHelmetCrab(ServerLevel worldIn, LivingEntity caster, int potency, int duration) {
        HelmetCrabServant crab = new HelmetCrabServant(ModEntityType.HELMET_CRAB_SERVANT.get(), worldIn);
        crab.setTrueOwner(caster);
        BlockPos blockPos = BlockFinder.SummonRadius(caster.blockPosition(), crab, worldIn);
        crab.moveTo(blockPos, 0.0F, 0.0F);
        MobUtil.moveDownToGround(crab);
        crab.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
        crab.setPersistenceRequired();
        crab.finalizeSpawn(worldIn, worldIn.getCurrentDifficultyAt(caster.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
        this.buffSummon(caster, crab, potency);
        this.SummonSap(caster, crab);
        this.setTarget(caster, crab);
        worldIn.addFreshEntity(crab);
        
        for (int j = 0; j < 10; j++) {
            worldIn.sendParticles(ParticleTypes.POOF, crab.getX(), crab.getY(), crab.getZ(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
        this.summonAdvancement(caster, crab);
    }
    
    private void summonRedcapGoblin(ServerLevel worldIn, LivingEntity caster, int potency, int duration) {
        RedcapGoblinServant goblin = new RedcapGoblinServant(ModEntityType.REDCAP_GOBLIN_SERVANT.get(), worldIn);
        goblin.setTrueOwner(caster);
        BlockPos blockPos = BlockFinder.SummonRadius(caster.blockPosition(), goblin, worldIn);
        goblin.moveTo(blockPos, 0.0F, 0.0F);
        MobUtil.moveDownToGround(goblin);
        goblin.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
        goblin.setPersistenceRequired();
        goblin.finalizeSpawn(worldIn, worldIn.getCurrentDifficultyAt(caster.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
        this.buffSummon(caster, goblin, potency);
        this.SummonSap(caster, goblin);
        this.setTarget(caster, goblin);
        worldIn.addFreshEntity(goblin);
        
        for (int j = 0; j < 10; j++) {
            worldIn.sendParticles(ParticleTypes.POOF, goblin.getX(), goblin.getY(), goblin.getZ(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
        this.summonAdvancement(caster, goblin);
    }
    
    private void summonRedcapSapper(ServerLevel worldIn, LivingEntity caster, int potency, int duration) {
        RedcapSapperServant goblin = new RedcapSapperServant(ModEntityType.REDCAP_SAPPER_SERVANT.get(), worldIn);
        goblin.setTrueOwner(caster);
        BlockPos blockPos = BlockFinder.SummonRadius(caster.blockPosition(), goblin, worldIn);
        goblin.moveTo(blockPos, 0.0F, 0.0F);
        MobUtil.moveDownToGround(goblin);
        goblin.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
        goblin.setPersistenceRequired();
        goblin.finalizeSpawn(worldIn, worldIn.getCurrentDifficultyAt(caster.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
        this.buffSummon(caster, goblin, potency);
        this.SummonSap(caster, goblin);
        this.setTarget(caster, goblin);
        worldIn.addFreshEntity(goblin);
        
        for (int j = 0; j < 10; j++) {
            worldIn.sendParticles(ParticleTypes.POOF, goblin.getX(), goblin.getY(), goblin.getZ(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
        this.summonAdvancement(caster, goblin);
    }
}
