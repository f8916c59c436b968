/*
 * Defines a natural-type wolf servant that bites in melee and has a frost breath attack. It
 * implements IBreathAttacker, giving the breath goal it registers a synced breathing flag and
 * doBreathAttack. Health and attack damage come from config plus a flat bonus when upgraded.
 * setConfigurableAttributes recomputes them from scratch, so it runs both at spawn and whenever
 * the upgrade flag is set. getTailAngle turns aggression and health into a tail angle for
 * rendering.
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
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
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

import twilightforest.entity.IBreathAttacker;
import twilightforest.entity.ai.goal.BreathAttackGoal;
import twilightforest.init.TFDamageTypes;
import twilightforest.init.TFMobEffects;

/**
 * Winter wolf summon: bites, and breathes frost that hurts and chills what it reaches. The upgraded
 * wolf gets 10 more health and 2 more attack damage than its config.
 */
public class WinterWolfServant extends Summoned implements IMobTyped, IBreathAttacker {
    /**
     * Synced so clients see the breathing state, which starts false.
     */
    private static final EntityDataAccessor<Boolean> BREATHING = SynchedEntityData.defineId(WinterWolfServant.class, EntityDataSerializers.BOOLEAN);
    /**
     * Flat bonuses added to the config base when upgraded. Example: config health 30 becomes 40,
     * and config damage 6 becomes 8.
     */
    private static final double UPGRADE_HEALTH_BONUS = 10.0D;
    private static final double UPGRADE_DAMAGE_BONUS = 2.0D;
    /**
     * Damage per breath hit. It is fixed here and not taken from config.
     */
    private static final float BREATH_DAMAGE = 2.0F;

    public WinterWolfServant(EntityType<? extends Summoned> type, Level worldIn) {
        super(type, worldIn);
    }

    public ModMobType getGoetyMobType() {
        return ModMobType.NATURAL;
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Breath reaches 5 blocks, lasts 30 ticks and starts on one poll in ten.
        this.goalSelector.addGoal(2, new BreathAttackGoal<>(this, 5.0F, 30, 0.1F));
        // Melee at 3 ranks below the breath goal at 2. The false argument ends the chase when the
        // target is out of sight.
        this.goalSelector.addGoal(3, new MeleeAttackGoal(this, 1.0D, false));
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
    }

    /**
     * Type defaults come from config with no upgrade bonus; the bonus is added per entity in
     * setConfigurableAttributes.
     */
    public static AttributeSupplier.Builder registerAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, ModConfig.get(ModConfig.COMMON.WINTER_WOLF_SERVANT_HEALTH))
                .add(Attributes.MOVEMENT_SPEED, ModConfig.get(ModConfig.COMMON.WINTER_WOLF_SERVANT_SPEED))
                .add(Attributes.ATTACK_DAMAGE, ModConfig.get(ModConfig.COMMON.WINTER_WOLF_SERVANT_DAMAGE));
    }

    /**
     * Base values from config, plus the upgrade bonus; repeated calls give the same values.
     */
    public void setConfigurableAttributes() {
        // Read once so both bonuses use the same flag value.
        boolean upgraded = this.isUpgraded();
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MAX_HEALTH), ModConfig.get(ModConfig.COMMON.WINTER_WOLF_SERVANT_HEALTH) + (upgraded ? UPGRADE_HEALTH_BONUS : 0.0D));
        // Speed gets no upgrade bonus.
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MOVEMENT_SPEED), ModConfig.get(ModConfig.COMMON.WINTER_WOLF_SERVANT_SPEED));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.ATTACK_DAMAGE), ModConfig.get(ModConfig.COMMON.WINTER_WOLF_SERVANT_DAMAGE) + (upgraded ? UPGRADE_DAMAGE_BONUS : 0.0D));
    }

    @Override
    public void setUpgraded(boolean upgraded) {
        // super runs first, then the recompute, which reads isUpgraded. Only an upgrade heals the
        // wolf; setting false just lowers the bases.
        super.setUpgraded(upgraded);
        this.setConfigurableAttributes();
        if (upgraded) {
            // Example: with config health 30, an upgrade raises max health to 40 and sets current
            // health to 40.
            this.setHealth(this.getMaxHealth());
        }
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn, MobSpawnType reason, SpawnGroupData spawnDataIn) {
        // Applied after the parent's spawn setup, so the config values, plus any bonus, are the
        // last written during spawn.
        SpawnGroupData data = super.finalizeSpawn(worldIn, difficultyIn, reason, spawnDataIn);
        this.setConfigurableAttributes();
        return data;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(BREATHING, false);
    }

    /**
     * Read from synced data, so it gives the same answer on client and server.
     */
    public boolean isBreathing() {
        return this.getEntityData().get(BREATHING);
    }

    public void setBreathing(boolean breathing) {
        this.getEntityData().set(BREATHING, breathing);
    }

    public void doBreathAttack(Entity target) {
        // Chilled for 5 seconds by each breath that hurts.
        if (target.hurt(TFDamageTypes.getEntityDamageSource(this.level(), TFDamageTypes.FROZEN, this), BREATH_DAMAGE) && target instanceof LivingEntity living) {
            living.addEffect(new MobEffectInstance(TFMobEffects.FROSTY, 100, 0), this);
        }
    }

    /**
     * The tail angle in radians that the renderer hands its model: 1.5 while the wolf fights,
     * otherwise drooping with health, from 0.55 pi at full health to 0.15 pi near death.
     */
    public float getTailAngle() {
        if (this.isAggressive()) {
            return 1.5F;
        }
        // Example: at 10 of 20 health this gives (0.15 + 0.2) pi, about 1.10 radians. At full
        // health it gives about 1.73 radians.
        return (0.15F + 0.4F * this.getHealth() / this.getMaxHealth()) * (float) Math.PI;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.WOLF_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.WOLF_DEATH;
    }

    public Predicate<Entity> summonPredicate() {
        // Mist wolves and winter wolves both match and share WOLF_SERVANT_LIMIT.
        return entity -> entity instanceof MistWolfServant || entity instanceof WinterWolfServant;
    }

    public int getSummonLimit(LivingEntity owner) {
        // The owner is not read; every owner gets the same wolf cap.
        return ModConfig.get(ModConfig.COMMON.WOLF_SERVANT_LIMIT);
    }
}
