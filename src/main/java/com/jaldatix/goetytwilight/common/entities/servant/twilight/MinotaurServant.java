/*
 * Defines a summoned minotaur servant that uses Twilight Forest's charge attack ahead of ordinary
 * melee. Base health, speed and damage come from config, both when attributes are registered and
 * again at spawn, and the upgrade adds 10 health and 2 damage. A synced charging flag, exposed
 * through ITFCharger and saved to NBT, speeds up the walk animation and makes hits knock the
 * target back. The servant drops nothing on death and spawns holding a golden minotaur axe. Its
 * summon limit counts only other minotaur servants.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import com.Polarice3.Goety.api.entities.IMobTyped;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.init.ModMobType;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetytwilight.config.ModConfig;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import twilightforest.entity.ITFCharger;
import twilightforest.entity.ai.goal.ChargeAttackGoal;
import twilightforest.init.TFItems;
import twilightforest.init.TFSounds;

public class MinotaurServant extends Summoned implements IMobTyped, ITFCharger {
    /**
     * Synced so that clients animating in aiStep see the same charging state the server sets.
     */
    private static final EntityDataAccessor<Boolean> CHARGING = SynchedEntityData.defineId(MinotaurServant.class, EntityDataSerializers.BOOLEAN);

    public MinotaurServant(EntityType<? extends Summoned> type, Level worldIn) {
        super(type, worldIn);
    }

    public ModMobType getGoetyMobType() {
        return ModMobType.NATURAL;
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // The charge at speed 1.5 sits at priority 2, ahead of plain melee at priority 3;
        // wandering and looking fill in at priorities 6 and 7 after the parent's goals.
        this.goalSelector.addGoal(2, new ChargeAttackGoal(this, 1.5F, false));
        this.goalSelector.addGoal(3, new MeleeAttackGoal(this, 1.0D, false) {
        });
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
    }

    /**
     * Config values read here are fixed when the attributes are registered;
     * setConfigurableAttributes reapplies the current values at spawn.
     */
    public static AttributeSupplier.Builder registerAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, ModConfig.get(ModConfig.COMMON.MINOTAUR_SERVANT_HEALTH))
                .add(Attributes.MOVEMENT_SPEED, ModConfig.get(ModConfig.COMMON.MINOTAUR_SERVANT_SPEED))
                .add(Attributes.ATTACK_DAMAGE, ModConfig.get(ModConfig.COMMON.MINOTAUR_SERVANT_DAMAGE));
    }

    /**
     * Resets all three base values from config first, so the upgrade bonus is added once to the
     * configured value rather than on top of an earlier bonus; e.g. a configured 100 health
     * becomes 110 when upgraded.
     */
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MAX_HEALTH), ModConfig.get(ModConfig.COMMON.MINOTAUR_SERVANT_HEALTH));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MOVEMENT_SPEED), ModConfig.get(ModConfig.COMMON.MINOTAUR_SERVANT_SPEED));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.ATTACK_DAMAGE), ModConfig.get(ModConfig.COMMON.MINOTAUR_SERVANT_DAMAGE));
        if (this.isUpgraded()) {
            AttributeInstance maxHealth = this.getAttribute(Attributes.MAX_HEALTH);
            AttributeInstance attackDamage = this.getAttribute(Attributes.ATTACK_DAMAGE);
            if (maxHealth != null && attackDamage != null) {
                maxHealth.setBaseValue(maxHealth.getBaseValue() + 10.0);
                attackDamage.setBaseValue(attackDamage.getBaseValue() + 2.0);
            }
        }
    }

    /**
     * Writes absolute values from config instead of adding to them, so toggling the upgrade on or
     * off repeatedly lands on the same numbers; movement speed is left as it is. Health is then
     * refilled to the new maximum, also when the upgrade is removed.
     */
    @Override
    public void setUpgraded(boolean upgraded) {
        super.setUpgraded(upgraded);
        AttributeInstance maxHealth = this.getAttribute(Attributes.MAX_HEALTH);
        AttributeInstance attackDamage = this.getAttribute(Attributes.ATTACK_DAMAGE);
        if (maxHealth != null && attackDamage != null) {
            if (upgraded) {
                maxHealth.setBaseValue(ModConfig.get(ModConfig.COMMON.MINOTAUR_SERVANT_HEALTH) + 10.0);
                attackDamage.setBaseValue(ModConfig.get(ModConfig.COMMON.MINOTAUR_SERVANT_DAMAGE) + 2.0);
            } else {
                maxHealth.setBaseValue(ModConfig.get(ModConfig.COMMON.MINOTAUR_SERVANT_HEALTH));
                attackDamage.setBaseValue(ModConfig.get(ModConfig.COMMON.MINOTAUR_SERVANT_DAMAGE));
            }
        }
        this.setHealth(this.getMaxHealth());
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(CHARGING, false);
    }

    public boolean isCharging() {
        return this.getEntityData().get(CHARGING);
    }

    public void setCharging(boolean charging) {
        this.getEntityData().set(CHARGING, charging);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // While charging, 0.6 is added each tick on top of the animation speed the parent
        // computed, so the legs move faster.
        if (isCharging()) {
            walkAnimation.setSpeed(walkAnimation.speed() + 0.6F);
        }
    }

    @Override
    public boolean doHurtTarget(Entity entity) {
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        boolean hit = entity.hurt(this.damageSources().mobAttack(this), damage);
        if (hit) {
            if (isCharging()) {
                entity.push(getDirection().getStepX(), 0.35, getDirection().getStepZ());
                this.playSound(TFSounds.MINOTAUR_ATTACK.get(), 1.0F, 1.0F);
            }
            if (this.isUpgraded() && entity instanceof LivingEntity living) {
                living.addEffect(new MobEffectInstance(GoetyEffects.SAPPED, 80, 0));
            }
            this.setLastHurtMob(entity);
        }
        return hit;
    }

    /**
     * Saving the flag lets a minotaur reloaded mid-charge keep its charging state.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putBoolean("Charging", this.isCharging());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.setCharging(compound.getBoolean("Charging"));
    }

    protected SoundEvent getAmbientSound() {
        return TFSounds.MINOTAUR_AMBIENT.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSourceIn) {
        return TFSounds.MINOTAUR_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return TFSounds.MINOTAUR_DEATH.get();
    }

    /**
     * These four empty overrides stop custom loot, loot tables, equipment and all other death
     * drops.
     */
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean hitByPlayer) {
    }

    protected void dropFromLootTable(DamageSource damageSource, boolean hitByPlayer) {
    }

    protected void dropEquipment() {
    }

    @Override
    protected void dropAllDeathLoot(ServerLevel level, DamageSource damageSource) {
    }

    @Nullable
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor worldIn, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnDataIn) {
        SpawnGroupData data = super.finalizeSpawn(worldIn, difficulty, reason, spawnDataIn);
        this.setConfigurableAttributes();
        this.populateDefaultEquipmentSlots(worldIn.getRandom(), difficulty);
        this.populateDefaultEquipmentEnchantments(worldIn, worldIn.getRandom(), difficulty);
        return data;
    }

    @Override
    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
        // A zero drop chance keeps the axe from dropping.
        this.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(TFItems.GOLDEN_MINOTAUR_AXE.get()));
        this.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
    }

    /**
     * Only other minotaur servants count toward the configured summon limit.
     */
    public Predicate<Entity> summonPredicate() {
        return entity -> entity instanceof MinotaurServant;
    }

    public int getSummonLimit(LivingEntity owner) {
        return ModConfig.get(ModConfig.COMMON.MINOTAUR_SERVANT_LIMIT);
    }

    /**
     * All six capability checks return true, so the servant can wander, stay, guard an area,
     * follow, take commands and update its movement.
     */
    public boolean canWander() {
        return true;
    }

    public boolean canStay() {
        return true;
    }

    public boolean canGuardArea() {
        return true;
    }

    public boolean canFollow() {
        return true;
    }

    public boolean canBeCommanded() {
        return true;
    }

    public boolean canUpdateMove() {
        return true;
    }
}
