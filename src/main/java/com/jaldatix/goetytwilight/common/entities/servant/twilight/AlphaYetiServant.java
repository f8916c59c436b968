/*
 * A summon with the alpha yeti's sounds, typed as natural. Its stats come from config twice.
 * registerAttributes builds the defaults from config values when it is called, and finalizeSpawn
 * re-applies the current config through setConfigurableAttributes, so a summon spawned after a
 * config change gets the new numbers. Its goals add floating and Twilight Forest's ThrowRiderGoal
 * ahead of random strolling and looking around. summonPredicate matches alpha yeti servants, and
 * getSummonLimit reads the configured cap.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import com.Polarice3.Goety.api.entities.IMobTyped;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.init.ModMobType;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetytwilight.config.ModConfig;

import java.util.function.Predicate;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import twilightforest.entity.ai.goal.ThrowRiderGoal;
import twilightforest.init.TFSounds;

/**
 * Alpha yeti summon: a heavy, hard to push yeti that lifts its target overhead and throws it.
 */
public class AlphaYetiServant extends Summoned implements IMobTyped {

    public AlphaYetiServant(EntityType<? extends Summoned> type, Level worldIn) {
        super(type, worldIn);
    }

    public ModMobType getGoetyMobType() {
        return ModMobType.NATURAL;
    }

    @Override
    protected void registerGoals() {
        // Summoned's own goals stay registered, and these are added alongside them.
        super.registerGoals();
        // Priority 0 runs ahead of every other goal, so the yeti keeps afloat in water first.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Lower numbers win, so throwing takes precedence over strolling and looking whenever they
        // need the same flags.
        this.goalSelector.addGoal(2, new ThrowRiderGoal(this, 1.0D, false));
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
    }

    /**
     * Config values are read when this builder runs; later changes reach only mobs that go through
     * finalizeSpawn.
     */
    public static AttributeSupplier.Builder registerAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, ModConfig.get(ModConfig.COMMON.ALPHA_YETI_SERVANT_HEALTH))
                .add(Attributes.MOVEMENT_SPEED, ModConfig.get(ModConfig.COMMON.ALPHA_YETI_SERVANT_SPEED))
                .add(Attributes.ATTACK_DAMAGE, ModConfig.get(ModConfig.COMMON.ALPHA_YETI_SERVANT_DAMAGE))
                .add(Attributes.FOLLOW_RANGE, ModConfig.get(ModConfig.COMMON.ALPHA_YETI_SERVANT_FOLLOW_RANGE))
                .add(Attributes.KNOCKBACK_RESISTANCE, ModConfig.get(ModConfig.COMMON.ALPHA_YETI_SERVANT_KNOCKBACK_RESISTANCE));
    }

    /**
     * Overwrites the base value of each of the five attributes with the current config value.
     */
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MAX_HEALTH), ModConfig.get(ModConfig.COMMON.ALPHA_YETI_SERVANT_HEALTH));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MOVEMENT_SPEED), ModConfig.get(ModConfig.COMMON.ALPHA_YETI_SERVANT_SPEED));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.ATTACK_DAMAGE), ModConfig.get(ModConfig.COMMON.ALPHA_YETI_SERVANT_DAMAGE));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.FOLLOW_RANGE), ModConfig.get(ModConfig.COMMON.ALPHA_YETI_SERVANT_FOLLOW_RANGE));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.KNOCKBACK_RESISTANCE), ModConfig.get(ModConfig.COMMON.ALPHA_YETI_SERVANT_KNOCKBACK_RESISTANCE));
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn, MobSpawnType reason, SpawnGroupData spawnDataIn) {
        SpawnGroupData data = super.finalizeSpawn(worldIn, difficultyIn, reason, spawnDataIn);
        // Called after the parent's spawn setup, so these config values are the last ones written.
        this.setConfigurableAttributes();
        return data;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return TFSounds.ALPHA_YETI_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return TFSounds.ALPHA_YETI_DEATH.get();
    }

    public Predicate<Entity> summonPredicate() {
        // Also matches subclasses of AlphaYetiServant.
        return entity -> entity instanceof AlphaYetiServant;
    }

    public int getSummonLimit(LivingEntity owner) {
        // The cap is the config value, whatever the owner.
        return ModConfig.get(ModConfig.COMMON.ALPHA_YETI_SERVANT_LIMIT);
    }
}
