/*
 * Defines a summoned carminite golem: a melee construct whose health, speed, damage, armour and
 * knockback resistance come from config. Defaults are read at registration, and finalizeSpawn
 * reapplies the current config to each new golem after the parent spawn logic. doHurtTarget wraps
 * the normal melee hit: only when that hit lands does it push the target upward and play the
 * golem's attack sound. Hurt and death sounds come from Twilight Forest's golem set. It has its
 * own summon limit that counts only golems.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import com.Polarice3.Goety.common.entities.ally.Summoned;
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
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import twilightforest.init.TFSounds;

/**
 * Carminite golem summon: a slow, armoured construct, hard to knock back, whose blows toss
 * the target into the air.
 */
public class CarminiteGolemServant extends Summoned {

    public CarminiteGolemServant(EntityType<? extends Summoned> type, Level worldIn) {
        super(type, worldIn);
    }

    /**
     * Unlike most of these servants it has no random-look goal, so when idle it only turns toward
     * players within 8 blocks.
     */
    @Override
    protected void registerGoals() {
        super.registerGoals();
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Melee at priority 3 uses speed factor 1.0 and gives up the chase when the target is out
        // of sight.
        this.goalSelector.addGoal(3, new MeleeAttackGoal(this, 1.0D, false));
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
    }

    /**
     * Registers KNOCKBACK_RESISTANCE and ARMOR as well as the usual three stats; every value is
     * read from config when the builder is built.
     */
    public static AttributeSupplier.Builder registerAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, ModConfig.get(ModConfig.COMMON.CARMINITE_GOLEM_SERVANT_HEALTH))
                .add(Attributes.MOVEMENT_SPEED, ModConfig.get(ModConfig.COMMON.CARMINITE_GOLEM_SERVANT_SPEED))
                .add(Attributes.ATTACK_DAMAGE, ModConfig.get(ModConfig.COMMON.CARMINITE_GOLEM_SERVANT_DAMAGE))
                .add(Attributes.ARMOR, ModConfig.get(ModConfig.COMMON.CARMINITE_GOLEM_SERVANT_ARMOR))
                .add(Attributes.KNOCKBACK_RESISTANCE, ModConfig.get(ModConfig.COMMON.CARMINITE_GOLEM_SERVANT_KNOCKBACK_RESISTANCE));
    }

    /**
     * Writes all five registered attributes from current config; keep this list matching
     * registerAttributes.
     */
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MAX_HEALTH), ModConfig.get(ModConfig.COMMON.CARMINITE_GOLEM_SERVANT_HEALTH));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MOVEMENT_SPEED), ModConfig.get(ModConfig.COMMON.CARMINITE_GOLEM_SERVANT_SPEED));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.ATTACK_DAMAGE), ModConfig.get(ModConfig.COMMON.CARMINITE_GOLEM_SERVANT_DAMAGE));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.ARMOR), ModConfig.get(ModConfig.COMMON.CARMINITE_GOLEM_SERVANT_ARMOR));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.KNOCKBACK_RESISTANCE), ModConfig.get(ModConfig.COMMON.CARMINITE_GOLEM_SERVANT_KNOCKBACK_RESISTANCE));
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn, MobSpawnType reason, SpawnGroupData spawnDataIn) {
        // Parent spawn logic runs first, then the config stats; the returned group data is the
        // parent's.
        SpawnGroupData data = super.finalizeSpawn(worldIn, difficultyIn, reason, spawnDataIn);
        this.setConfigurableAttributes();
        return data;
    }

    @Override
    public boolean doHurtTarget(Entity entity) {
        // The parent melee hit decides the damage and whether the blow counted; the extra push and
        // sound below depend only on that result.
        boolean hit = super.doHurtTarget(entity);
        if (hit) {
            // A landed blow lifts the target by 0.4 on top of the usual knockback.
            entity.push(0.0D, 0.4D, 0.0D);
            // The attack sound plays at volume 1.0 and pitch 1.0, and only for hits that land, so
            // a missed swing is silent.
            this.playSound(TFSounds.CARMINITE_GOLEM_ATTACK.get(), 1.0F, 1.0F);
        }
        // Returns the parent's result unchanged, so callers see the same success flag.
        return hit;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        // Twilight Forest's golem hurt sound, used for every damage source.
        return TFSounds.CARMINITE_GOLEM_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        // Twilight Forest's golem death sound.
        return TFSounds.CARMINITE_GOLEM_DEATH.get();
    }

    public Predicate<Entity> summonPredicate() {
        // Only golems match, so no other servant uses up this limit.
        return entity -> entity instanceof CarminiteGolemServant;
    }

    public int getSummonLimit(LivingEntity owner) {
        // Gives the same config value for every owner; the owner argument is not read.
        return ModConfig.get(ModConfig.COMMON.CARMINITE_GOLEM_SERVANT_LIMIT);
    }
}
