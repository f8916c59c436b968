/*
 * Defines a summoned fire beetle that bites in melee and breathes fire through Twilight Forest's
 * breath attack goal. isBreathing, setBreathing and doBreathAttack implement IBreathAttacker, the
 * interface that goal is built around. A synced BREATHING flag, defined in defineSynchedData,
 * carries the breath state to clients, and doBreathAttack applies the damage and fire for each
 * hit. Stats come from config at registration and again at each spawn. It reports itself to Goety
 * as an arthropod, and one predicate counts fire, slime and pinch beetles against the shared
 * beetle limit.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import com.Polarice3.Goety.api.entities.IMobTyped;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.init.ModMobType;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetytwilight.config.ModConfig;

import java.util.function.Predicate;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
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
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import twilightforest.entity.IBreathAttacker;
import twilightforest.entity.ai.goal.BreathAttackGoal;
import twilightforest.init.TFSounds;

/**
 * Fire beetle summon: bites, and breathes fire that hurts and sets alight what it reaches. Shares
 * the beetle summon limit with the slime and pinch beetles.
 */
public class FireBeetleServant extends Summoned implements IMobTyped, IBreathAttacker {
    /**
     * A synced boolean registered for this class. It is kept as entity data rather than a plain
     * field so that the breathing state set on the server is sent to clients.
     */
    private static final EntityDataAccessor<Boolean> BREATHING = SynchedEntityData.defineId(FireBeetleServant.class, EntityDataSerializers.BOOLEAN);
    /**
     * Fixed damage for each breath hit, taken from neither config nor the ATTACK_DAMAGE attribute;
     * 2.0 is one heart.
     */
    private static final float BREATH_DAMAGE = 2.0F;

    public FireBeetleServant(EntityType<? extends Summoned> type, Level worldIn) {
        super(type, worldIn);
    }

    /**
     * Goety's mob type for this summon; the helmet crab reports ARTHROPOD as well.
     */
    public ModMobType getGoetyMobType() {
        return ModMobType.ARTHROPOD;
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // The parent's goals come first; swimming at priority 0 outranks everything added below.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Breath reaches 5 blocks, lasts 30 ticks and starts on one poll in ten.
        this.goalSelector.addGoal(2, new BreathAttackGoal<>(this, 5.0F, 30, 0.1F));
        // Melee at 3 ranks below the breath goal at 2. It uses speed factor 1.0 and stops chasing
        // a target it cannot see.
        this.goalSelector.addGoal(3, new MeleeAttackGoal(this, 1.0D, false));
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
    }

    /**
     * No attribute drives the breath; only health, speed and bite damage are configurable here.
     */
    public static AttributeSupplier.Builder registerAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, ModConfig.get(ModConfig.COMMON.FIRE_BEETLE_SERVANT_HEALTH))
                .add(Attributes.MOVEMENT_SPEED, ModConfig.get(ModConfig.COMMON.FIRE_BEETLE_SERVANT_SPEED))
                .add(Attributes.ATTACK_DAMAGE, ModConfig.get(ModConfig.COMMON.FIRE_BEETLE_SERVANT_DAMAGE));
    }

    /**
     * Rewrites the three registered attributes from current config on the live beetle.
     */
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MAX_HEALTH), ModConfig.get(ModConfig.COMMON.FIRE_BEETLE_SERVANT_HEALTH));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MOVEMENT_SPEED), ModConfig.get(ModConfig.COMMON.FIRE_BEETLE_SERVANT_SPEED));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.ATTACK_DAMAGE), ModConfig.get(ModConfig.COMMON.FIRE_BEETLE_SERVANT_DAMAGE));
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn, MobSpawnType reason, SpawnGroupData spawnDataIn) {
        // Parent spawn logic first, then config stats; the group data passes through unchanged.
        SpawnGroupData data = super.finalizeSpawn(worldIn, difficultyIn, reason, spawnDataIn);
        this.setConfigurableAttributes();
        return data;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // The parent's entries are defined first. BREATHING must be defined here before
        // isBreathing or setBreathing can use it, and it starts false, so a new beetle is not
        // breathing.
        super.defineSynchedData(builder);
        builder.define(BREATHING, false);
    }

    public boolean isBreathing() {
        // Reads the synced flag, so clients see the same value the server last set.
        return this.getEntityData().get(BREATHING);
    }

    public void setBreathing(boolean breathing) {
        // Writing synced data marks it to be sent to clients tracking this beetle.
        this.getEntityData().set(BREATHING, breathing);
    }

    public void doBreathAttack(Entity target) {
        // Each breath that hurts sets the target alight for 5 seconds.
        if (target.hurt(this.damageSources().mobAttack(this), BREATH_DAMAGE)) {
            target.igniteForSeconds(5.0F);
        }
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        // Twilight Forest's fire beetle hurt sound, used for every damage source.
        return TFSounds.FIRE_BEETLE_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        // Twilight Forest's fire beetle death sound.
        return TFSounds.FIRE_BEETLE_DEATH.get();
    }

    public Predicate<Entity> summonPredicate() {
        // All three beetle servant classes match, so any mix of them shares BEETLE_SERVANT_LIMIT.
        return entity -> entity instanceof FireBeetleServant || entity instanceof SlimeBeetleServant || entity instanceof PinchBeetleServant;
    }

    public int getSummonLimit(LivingEntity owner) {
        // Gives the same config value for every owner; the owner argument is ignored.
        return ModConfig.get(ModConfig.COMMON.BEETLE_SERVANT_LIMIT);
    }
}
