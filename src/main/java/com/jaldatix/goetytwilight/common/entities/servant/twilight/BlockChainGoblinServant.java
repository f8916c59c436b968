/*
 * Defines a summoned goblin that fights only in melee, with health, speed, damage and armour taken
 * from config. registerAttributes builds the type's defaults from config. finalizeSpawn runs the
 * parent spawn logic and then reapplies the current config to each new goblin. Its summon
 * predicate matches three goblin servant classes, and all of them are capped by the one goblin
 * limit in config.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetytwilight.config.ModConfig;

import java.util.function.Predicate;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Armoured goblin summon that fights in melee; it counts toward the shared goblin limit.
 */
public class BlockChainGoblinServant extends Summoned {

    public BlockChainGoblinServant(EntityType<? extends Summoned> type, Level worldIn) {
        super(type, worldIn);
    }

    /**
     * The parent's goals are registered first. Swimming at priority 0 outranks melee at 3,
     * wandering at 6 and the two idle look goals at 7.
     */
    @Override
    protected void registerGoals() {
        super.registerGoals();
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Speed factor 1.0 uses its own movement speed; false drops the chase once the target is
        // out of sight.
        this.goalSelector.addGoal(3, new MeleeAttackGoal(this, 1.0D, false));
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
    }

    /**
     * Adds ARMOR to the standard monster attribute set; each value is read from config when the
     * builder is built.
     */
    public static AttributeSupplier.Builder registerAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, ModConfig.get(ModConfig.COMMON.BLOCK_CHAIN_GOBLIN_SERVANT_HEALTH))
                .add(Attributes.MOVEMENT_SPEED, ModConfig.get(ModConfig.COMMON.BLOCK_CHAIN_GOBLIN_SERVANT_SPEED))
                .add(Attributes.ATTACK_DAMAGE, ModConfig.get(ModConfig.COMMON.BLOCK_CHAIN_GOBLIN_SERVANT_DAMAGE))
                .add(Attributes.ARMOR, ModConfig.get(ModConfig.COMMON.BLOCK_CHAIN_GOBLIN_SERVANT_ARMOR));
    }

    /**
     * Mirrors the four attributes registered above with current config values. An attribute added
     * here must also be registered there, or the goblin has no such attribute to set.
     */
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MAX_HEALTH), ModConfig.get(ModConfig.COMMON.BLOCK_CHAIN_GOBLIN_SERVANT_HEALTH));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MOVEMENT_SPEED), ModConfig.get(ModConfig.COMMON.BLOCK_CHAIN_GOBLIN_SERVANT_SPEED));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.ATTACK_DAMAGE), ModConfig.get(ModConfig.COMMON.BLOCK_CHAIN_GOBLIN_SERVANT_DAMAGE));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.ARMOR), ModConfig.get(ModConfig.COMMON.BLOCK_CHAIN_GOBLIN_SERVANT_ARMOR));
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn, MobSpawnType reason, SpawnGroupData spawnDataIn) {
        // Parent spawn handling runs first, then the config stats; the parent's group data passes
        // through unchanged.
        SpawnGroupData data = super.finalizeSpawn(worldIn, difficultyIn, reason, spawnDataIn);
        this.setConfigurableAttributes();
        return data;
    }

    public Predicate<Entity> summonPredicate() {
        // Upper knights, lower knights and this class all match, so any mix of them shares
        // GOBLIN_SERVANT_LIMIT.
        return entity -> entity instanceof UpperGoblinKnightServant || entity instanceof LowerGoblinKnightServant || entity instanceof BlockChainGoblinServant;
    }

    /**
     * Gives the same config value for every owner; the owner argument is ignored.
     */
    public int getSummonLimit(LivingEntity owner) {
        return ModConfig.get(ModConfig.COMMON.GOBLIN_SERVANT_LIMIT);
    }
}
