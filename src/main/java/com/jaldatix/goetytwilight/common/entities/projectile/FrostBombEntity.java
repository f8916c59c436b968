/*
 * A throwable that becomes a stationary freezing zone. onHit acts on the first hit only: it pins
 * the bomb at the hit point with no motion or gravity and sets hasHit. From then on each server
 * tick advances zoneTicks, pulses freezeArea when zoneTicks is a multiple of 20, and discards the
 * bomb at duration. The default 80 ticks gives pulses at 0, 20, 40 and 60.
 */
package com.jaldatix.goetytwilight.common.entities.projectile;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.utils.MobUtil;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import twilightforest.entity.projectile.TFThrowable;
import twilightforest.init.TFDamageTypes;

/**
 * Thrown ice bomb. Where it first hits it stops and hangs for its duration, freezing every
 * non-allied creature within its radius once a second.
 */
public class FrostBombEntity extends TFThrowable {
    private int potency = 0;
    /**
     * Lifetime of the zone in ticks, counted from the hit rather than from the throw.
     */
    private int duration = 80;
    /**
     * In blocks; used both to size the search box and to filter by distanceTo.
     */
    private int radius = 3;
    private boolean ignoreInvulnerability = false;
    /**
     * Share of the victim's max health added to each pulse; 0.1 on a 40-health mob adds 4.
     */
    private float additionalDamagePercent = 0.0F;
    /**
     * Set once in onHit; from then on tick runs the zone.
     */
    private boolean hasHit = false;
    private int zoneTicks = 0;

    public FrostBombEntity(EntityType<? extends FrostBombEntity> type, Level world) {
        super(type, world);
    }

    public FrostBombEntity(EntityType<? extends FrostBombEntity> type, Level world, LivingEntity thrower) {
        super(type, world, thrower);
    }

    public void setPotency(int potency) {
        this.potency = potency;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setIgnoreInvulnerability(boolean ignoreInvulnerability) {
        this.ignoreInvulnerability = ignoreInvulnerability;
    }

    public void setAdditionalDamagePercent(float additionalDamagePercent) {
        this.additionalDamagePercent = additionalDamagePercent;
    }

    @Override
    public void tick() {
        super.tick();
        this.makeTrail(ParticleTypes.SNOWFLAKE, 2);
        if (this.hasHit && !this.level().isClientSide) {
            // The check comes before the increment, so the first pulse lands on the first zone
            // tick.
            if (this.zoneTicks % 20 == 0) {
                this.freezeArea();
            }
            if (++this.zoneTicks >= this.duration) {
                this.discard();
            }
        }
    }

    @Override
    protected boolean canHitEntity(Entity entity) {
        return !MobUtil.areAllies(this.getOwner(), entity) && super.canHitEntity(entity);
    }

    @Override
    protected void onHit(HitResult result) {
        // Later collisions while hanging are ignored, so the zone stays where it is and the sound
        // does not repeat.
        if (this.hasHit) {
            return;
        }
        super.onHit(result);
        // The bomb hangs where it hit; the flight step that follows moves it by zero.
        this.hasHit = true;
        this.setPos(result.getLocation());
        this.setDeltaMovement(Vec3.ZERO);
        this.setNoGravity(true);
        this.playSound(SoundEvents.SNOW_BREAK, 1.0F, 1.0F);
    }

    /**
     * Each pulse deals 2 plus potency, plus the given share of the victim's max health, and
     * freezes for 2 seconds. The frostbloom flag clears the victim's hurt cooldown first.
     */
    private void freezeArea() {
        Entity owner = this.getOwner();
        for (LivingEntity living : this.level().getEntitiesOfClass(LivingEntity.class, this.getBoundingBox().inflate(this.radius))) {
            // Skips the owner and allies; distanceTo trims the cube search box to a sphere.
            if (living == owner || MobUtil.areAllies(owner, living) || this.distanceTo(living) > this.radius) {
                continue;
            }
            if (this.ignoreInvulnerability) {
                // Clearing invulnerableTime lets a pulse land even on a victim hurt moments
                // before.
                living.invulnerableTime = 0;
            }
            // Potency 1 and a 0.05 share on 20 max health deal 2 + 1 + 1 = 4.
            float damage = 2.0F + this.potency + living.getMaxHealth() * this.additionalDamagePercent;
            living.hurt(TFDamageTypes.getEntityDamageSource(this.level(), TFDamageTypes.FROZEN, owner), damage);
            // Freezing is added whether or not the hurt above went through.
            living.addEffect(new MobEffectInstance(GoetyEffects.FREEZING, 40, 0));
        }
    }
}
