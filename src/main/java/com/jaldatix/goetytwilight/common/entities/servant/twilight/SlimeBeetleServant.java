/*
 * Builds a ranged servant that reports itself to Goety as an arthropod. RangedAttackGoal calls
 * performRangedAttack, which creates a slime bomb, sets the bomb's potency from this beetle's
 * attack damage, aims it at the target's mid-height and adds it to the level with a squish sound.
 * Config values set health, speed and damage both at registration and again on spawn.
 * summonPredicate matches fire, slime and pinch beetle servants alike, and getSummonLimit returns
 * the beetle limit from config.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import com.Polarice3.Goety.api.entities.IMobTyped;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.init.ModMobType;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetytwilight.common.entities.projectile.SlimeBombEntity;
import com.jaldatix.goetytwilight.config.ModConfig;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;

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
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import twilightforest.init.TFSounds;

/**
 * Slime beetle summon: keeps its distance and spits slime bombs. Shares the beetle summon limit
 * with the fire and pinch beetles.
 */
public class SlimeBeetleServant extends Summoned implements IMobTyped, RangedAttackMob {

    public SlimeBeetleServant(EntityType<? extends Summoned> type, Level worldIn) {
        super(type, worldIn);
    }

    public ModMobType getGoetyMobType() {
        // The Goety mob type is fixed, not configurable.
        return ModMobType.ARTHROPOD;
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Priority 0 keeps it swimming upward ahead of every other goal.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // One bomb every 30 ticks from up to 10 blocks away.
        this.goalSelector.addGoal(3, new RangedAttackGoal(this, 1.0D, 30, 10.0F));
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
    }

    public static AttributeSupplier.Builder registerAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, ModConfig.get(ModConfig.COMMON.SLIME_BEETLE_SERVANT_HEALTH))
                .add(Attributes.MOVEMENT_SPEED, ModConfig.get(ModConfig.COMMON.SLIME_BEETLE_SERVANT_SPEED))
                .add(Attributes.ATTACK_DAMAGE, ModConfig.get(ModConfig.COMMON.SLIME_BEETLE_SERVANT_DAMAGE));
    }

    public void setConfigurableAttributes() {
        // Re-reads the config onto this entity's attributes, so a spawn uses the current values
        // rather than those captured when registerAttributes ran.
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MAX_HEALTH), ModConfig.get(ModConfig.COMMON.SLIME_BEETLE_SERVANT_HEALTH));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MOVEMENT_SPEED), ModConfig.get(ModConfig.COMMON.SLIME_BEETLE_SERVANT_SPEED));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.ATTACK_DAMAGE), ModConfig.get(ModConfig.COMMON.SLIME_BEETLE_SERVANT_DAMAGE));
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn, MobSpawnType reason, SpawnGroupData spawnDataIn) {
        SpawnGroupData data = super.finalizeSpawn(worldIn, difficultyIn, reason, spawnDataIn);
        // Runs after the base setup so these values are the ones that stay.
        this.setConfigurableAttributes();
        return data;
    }

    @Override
    public void performRangedAttack(LivingEntity target, float velocity) {
        SlimeBombEntity bomb = new SlimeBombEntity(ModEntityType.SLIME_BOMB.get(), this.level(), this);
        // A bomb deals 4 plus its potency, so it hits with this beetle's attack damage.
        bomb.setPotency((int) this.getAttributeValue(Attributes.ATTACK_DAMAGE) - 4);
        // Horizontal aim runs from the beetle to the target; vertical aim runs from the bomb's own
        // starting height to the target's mid-height. Speed 1.0 and spread 1.0 are fixed, and the
        // velocity passed in by the goal plays no part.
        bomb.shoot(target.getX() - this.getX(), target.getY(0.5D) - bomb.getY(), target.getZ() - this.getZ(), 1.0F, 1.0F);
        this.playSound(TFSounds.SLIME_BEETLE_SQUISH.get(), 1.0F, 1.0F);
        // The bomb is configured and aimed before it enters the level.
        this.level().addFreshEntity(bomb);
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return TFSounds.SLIME_BEETLE_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return TFSounds.SLIME_BEETLE_DEATH.get();
    }

    public Predicate<Entity> summonPredicate() {
        // One check covers all three beetle classes, so a mix of them counts toward the same
        // number.
        return entity -> entity instanceof FireBeetleServant || entity instanceof SlimeBeetleServant || entity instanceof PinchBeetleServant;
    }

    public int getSummonLimit(LivingEntity owner) {
        // The owner is not consulted; every owner gets the same beetle limit from config.
        return ModConfig.get(ModConfig.COMMON.BEETLE_SERVANT_LIMIT);
    }
}
