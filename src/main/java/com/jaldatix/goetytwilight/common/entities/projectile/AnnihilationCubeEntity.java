/*
 * A projectile that moves by setting its position to position plus velocity each tick, so it
 * passes through blocks and keeps its speed; that velocity comes from setInitialDirection. On the
 * server it hurts, for 10 a tick, every LivingEntity overlapping its box that canHitEntity
 * accepts. It removes itself once tickCount reaches maxDuration, which is 100 ticks unless set.
 */
package com.jaldatix.goetytwilight.common.entities.projectile;

import com.Polarice3.Goety.utils.MobUtil;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Cube that glides straight on, unhindered by blocks or gravity, for its duration, hurting every
 * non-allied creature it passes through.
 */
public class AnnihilationCubeEntity extends Projectile {
    /**
     * Blocks per tick. setInitialDirection normalizes the direction first, so the length of the
     * vector passed in does not matter, but a zero vector leaves the cube standing still.
     */
    private static final double SPEED = 0.5D;
    private int maxDuration = 100;

    public AnnihilationCubeEntity(EntityType<? extends AnnihilationCubeEntity> type, Level world) {
        super(type, world);
    }

    public AnnihilationCubeEntity(EntityType<? extends AnnihilationCubeEntity> type, Level world, LivingEntity owner) {
        this(type, world);
        this.setOwner(owner);
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setInitialDirection(Vec3 direction) {
        this.setDeltaMovement(direction.normalize().scale(SPEED));
    }

    /**
     * No synced fields; the empty body only fills Entity's abstract hook.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void tick() {
        super.tick();
        this.setPos(this.position().add(this.getDeltaMovement()));
        this.level().addParticle(ParticleTypes.PORTAL, this.getX(), this.getY() + 0.5D, this.getZ(), 0.0D, 0.0D, 0.0D);
        if (!this.level().isClientSide) {
            // A victim's hurt cooldown keeps it to one hit per pass.
            for (LivingEntity living : this.level().getEntitiesOfClass(LivingEntity.class, this.getBoundingBox(), this::canHitEntity)) {
                living.hurt(this.damageSources().thrown(this, this.getOwner()), 10.0F);
            }
            if (this.tickCount >= this.maxDuration) {
                this.discard();
            }
        }
    }

    @Override
    protected boolean canHitEntity(Entity entity) {
        // Allies of the owner are ruled out before Projectile's own checks.
        return !MobUtil.areAllies(this.getOwner(), entity) && super.canHitEntity(entity);
    }
}
