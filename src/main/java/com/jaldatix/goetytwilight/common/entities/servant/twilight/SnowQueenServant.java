/*
 * Builds a floating melee servant that owns six ice shield parts and, after each base tick, places
 * them on a turning ring around itself. While it has a living target, on each server tick whose
 * count is a multiple of 200 it spawns an IceCrystalServant above itself. That crystal takes the
 * queen's own true owner, lives a limited 600 ticks, goes through spawn setup and is aimed at the
 * same target. The shield array is filled once in the constructor and only repositioned after
 * that; config sets the attributes both at registration and on spawn.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetytwilight.config.ModConfig;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;

import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;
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
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import twilightforest.init.TFSounds;

/**
 * Snow queen summon: floats, circled by ice shields, and while she fights she calls an ice crystal
 * to her side every 10 seconds.
 */
public class SnowQueenServant extends Summoned {
    /**
     * Six shields, so each sits 60 degrees from the next.
     */
    private static final int MAX_SHIELDS = 6;
    /**
     * Distance of each shield from the queen's center, in blocks.
     */
    private static final double SHIELD_RADIUS = 1.75D;
    /**
     * 200 ticks, which is 10 seconds at 20 ticks a second.
     */
    private static final int CRYSTAL_INTERVAL = 200;
    /**
     * 600 ticks, 30 seconds, passed to the crystal as its limited life.
     */
    private static final int CRYSTAL_LIFE = 600;
    /**
     * Part entities, kept out of the level and moved by the queen; the renderers draw them.
     */
    public SnowQueenIceShieldServant[] iceArray = new SnowQueenIceShieldServant[MAX_SHIELDS];

    public SnowQueenServant(EntityType<? extends Summoned> type, Level worldIn) {
        super(type, worldIn);
        // Without gravity she stays in the air; no float or stroll goals are added here.
        this.setNoGravity(true);
        for (int i = 0; i < MAX_SHIELDS; i++) {
            // The shields are made once per queen, and tick only repositions them.
            this.iceArray[i] = new SnowQueenIceShieldServant(this);
        }
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Melee is the only attack goal; the crystals come from tick, not from a goal.
        this.goalSelector.addGoal(3, new MeleeAttackGoal(this, 1.0D, false));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
    }

    public static AttributeSupplier.Builder registerAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, ModConfig.get(ModConfig.COMMON.SNOW_QUEEN_SERVANT_HEALTH))
                .add(Attributes.MOVEMENT_SPEED, ModConfig.get(ModConfig.COMMON.SNOW_QUEEN_SERVANT_SPEED))
                .add(Attributes.ATTACK_DAMAGE, ModConfig.get(ModConfig.COMMON.SNOW_QUEEN_SERVANT_DAMAGE))
                .add(Attributes.FLYING_SPEED, ModConfig.get(ModConfig.COMMON.SNOW_QUEEN_SERVANT_FLYING_SPEED))
                .add(Attributes.FOLLOW_RANGE, ModConfig.get(ModConfig.COMMON.SNOW_QUEEN_SERVANT_FOLLOW_RANGE))
                .add(Attributes.KNOCKBACK_RESISTANCE, ModConfig.get(ModConfig.COMMON.SNOW_QUEEN_SERVANT_KNOCKBACK_RESISTANCE));
    }

    public void setConfigurableAttributes() {
        // Re-reads all six config values, including flying speed, follow range and knockback
        // resistance, onto this entity.
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MAX_HEALTH), ModConfig.get(ModConfig.COMMON.SNOW_QUEEN_SERVANT_HEALTH));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MOVEMENT_SPEED), ModConfig.get(ModConfig.COMMON.SNOW_QUEEN_SERVANT_SPEED));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.ATTACK_DAMAGE), ModConfig.get(ModConfig.COMMON.SNOW_QUEEN_SERVANT_DAMAGE));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.FLYING_SPEED), ModConfig.get(ModConfig.COMMON.SNOW_QUEEN_SERVANT_FLYING_SPEED));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.FOLLOW_RANGE), ModConfig.get(ModConfig.COMMON.SNOW_QUEEN_SERVANT_FOLLOW_RANGE));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.KNOCKBACK_RESISTANCE), ModConfig.get(ModConfig.COMMON.SNOW_QUEEN_SERVANT_KNOCKBACK_RESISTANCE));
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn, MobSpawnType reason, SpawnGroupData spawnDataIn) {
        SpawnGroupData data = super.finalizeSpawn(worldIn, difficultyIn, reason, spawnDataIn);
        // Applied after the base spawn setup so the configured values are the ones that remain.
        this.setConfigurableAttributes();
        return data;
    }

    @Override
    public void tick() {
        // The base tick runs first, so the shields follow this tick's position.
        super.tick();
        for (int i = 0; i < MAX_SHIELDS; i++) {
            // Evenly spaced at waist height, turning 4 degrees a tick.
            double angle = Math.toRadians(this.tickCount * 4.0D + i * 360.0D / MAX_SHIELDS);
            // Example: at tickCount 0, shield 1 has angle 60 degrees, so it sits 0.875 blocks
            // along x, about 1.516 along z, and 0.8 above her feet.
            this.iceArray[i].setPos(this.getX() + Math.cos(angle) * SHIELD_RADIUS, this.getY() + 0.8D, this.getZ() + Math.sin(angle) * SHIELD_RADIUS);
        }
        LivingEntity target = this.getTarget();
        // Only ticks 200, 400 and so on qualify, so a target gained at tick 210 waits until tick
        // 400. The ServerLevel check keeps crystals from being made on the client.
        if (this.level() instanceof ServerLevel serverLevel && target != null && target.isAlive() && this.tickCount % CRYSTAL_INTERVAL == 0) {
            IceCrystalServant crystal = new IceCrystalServant(ModEntityType.ICE_CRYSTAL_SERVANT.get(), serverLevel);
            // The crystal is tied to the queen's owner rather than to the queen herself.
            crystal.setTrueOwner(this.getTrueOwner());
            // Placed one block above the queen and facing her way.
            crystal.moveTo(this.getX(), this.getY() + 1.0D, this.getZ(), this.getYRot(), 0.0F);
            crystal.setLimitedLife(CRYSTAL_LIFE);
            // Its spawn setup runs as MOB_SUMMONED, with no group data and the local difficulty,
            // before the crystal enters the level.
            crystal.finalizeSpawn(serverLevel, serverLevel.getCurrentDifficultyAt(this.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
            // The target is set before the add so the crystal starts out aimed at the queen's foe.
            crystal.setTarget(target);
            serverLevel.addFreshEntity(crystal);
        }
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return TFSounds.SNOW_QUEEN_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return TFSounds.SNOW_QUEEN_DEATH.get();
    }

    public Predicate<Entity> summonPredicate() {
        // Only other snow queens count toward this limit.
        return entity -> entity instanceof SnowQueenServant;
    }

    public int getSummonLimit(LivingEntity owner) {
        // The owner is ignored; the limit is one configured value.
        return ModConfig.get(ModConfig.COMMON.SNOW_QUEEN_SERVANT_LIMIT);
    }
}
