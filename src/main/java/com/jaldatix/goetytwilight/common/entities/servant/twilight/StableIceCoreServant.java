/*
 * Builds a ranged servant whose RangedAttackGoal calls performRangedAttack to throw an ice
 * snowball at its target. The throw aims a little below the target's eyes and adds upward lift
 * that grows with horizontal distance. Config values set health, speed and damage both at
 * registration and again in finalizeSpawn, and the summon limit counts only other stable ice
 * cores.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetytwilight.config.ModConfig;

import java.util.function.Predicate;

import net.minecraft.util.Mth;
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
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import twilightforest.entity.projectile.IceSnowball;

/**
 * Stable ice core summon: it keeps its distance and throws ice snowballs at its target.
 */
public class StableIceCoreServant extends Summoned implements RangedAttackMob {

    public StableIceCoreServant(EntityType<? extends Summoned> type, Level worldIn) {
        super(type, worldIn);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Priority 0 keeps it swimming up ahead of every other goal.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // It moves at 1.25 times base speed while attacking, throws once every 20 ticks (one
        // second) and engages from up to 10 blocks away.
        this.goalSelector.addGoal(3, new RangedAttackGoal(this, 1.25D, 20, 10.0F));
        // Wandering at priority 6 yields to the attack goal whenever there is a target.
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
    }

    public static AttributeSupplier.Builder registerAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, ModConfig.get(ModConfig.COMMON.STABLE_ICE_CORE_SERVANT_HEALTH))
                .add(Attributes.MOVEMENT_SPEED, ModConfig.get(ModConfig.COMMON.STABLE_ICE_CORE_SERVANT_SPEED))
                .add(Attributes.ATTACK_DAMAGE, ModConfig.get(ModConfig.COMMON.STABLE_ICE_CORE_SERVANT_DAMAGE));
    }

    public void setConfigurableAttributes() {
        // Re-reads the config onto this entity, so spawned cores use current values rather than
        // those captured in registerAttributes.
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MAX_HEALTH), ModConfig.get(ModConfig.COMMON.STABLE_ICE_CORE_SERVANT_HEALTH));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MOVEMENT_SPEED), ModConfig.get(ModConfig.COMMON.STABLE_ICE_CORE_SERVANT_SPEED));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.ATTACK_DAMAGE), ModConfig.get(ModConfig.COMMON.STABLE_ICE_CORE_SERVANT_DAMAGE));
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn, MobSpawnType reason, SpawnGroupData spawnDataIn) {
        SpawnGroupData data = super.finalizeSpawn(worldIn, difficultyIn, reason, spawnDataIn);
        // Applied after the base spawn setup so these values are the ones that remain.
        this.setConfigurableAttributes();
        return data;
    }

    @Override
    public void performRangedAttack(LivingEntity target, float velocity) {
        // Attack damage is not used here; the snowball is made as it is, with this core as its
        // thrower.
        IceSnowball snowball = new IceSnowball(this.level(), this);
        double dx = target.getX() - this.getX();
        // Aims just under the target's eyes and lifts the shot by a fifth of the distance.
        double dy = target.getEyeY() - 1.1D - snowball.getY();
        double dz = target.getZ() - this.getZ();
        // Example: dx 6 and dz 8 give a horizontal distance of 10, so 2.0 is added to dy. Speed
        // 1.6 and spread 12 are fixed, and the goal's velocity argument is not used.
        snowball.shoot(dx, dy + Mth.sqrt((float) (dx * dx + dz * dz)) * 0.2F, dz, 1.6F, 12.0F);
        this.level().addFreshEntity(snowball);
    }

    public Predicate<Entity> summonPredicate() {
        // Only other stable ice cores count toward this limit.
        return entity -> entity instanceof StableIceCoreServant;
    }

    public int getSummonLimit(LivingEntity owner) {
        // The owner is ignored; every owner gets the same configured limit.
        return ModConfig.get(ModConfig.COMMON.STABLE_ICE_CORE_SERVANT_LIMIT);
    }
}
