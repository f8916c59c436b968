/*
 * A throwable with a light gravity of 0.01 a tick that cuts the first entity it strikes for 4 plus
 * potency. Any hit discards it and plays a trident-hit sound at raised pitch. If it hits nothing,
 * tick removes it on the server once tickCount reaches (3 + duration) * 20, which is 80 ticks at
 * duration 1.
 */
package com.jaldatix.goetytwilight.common.entities.projectile;

import com.Polarice3.Goety.utils.MobUtil;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import twilightforest.entity.projectile.TFThrowable;

/**
 * Thrown paper knife: it cuts the first non-allied creature it hits and ends at its first hit, or
 * when its life runs out in flight.
 */
public class EnchantedPaperKnife extends TFThrowable {
    private int potency = 0;
    private int duration = 0;

    public EnchantedPaperKnife(EntityType<? extends EnchantedPaperKnife> type, Level world) {
        super(type, world);
    }

    public EnchantedPaperKnife(EntityType<? extends EnchantedPaperKnife> type, Level world, LivingEntity thrower) {
        super(type, world, thrower);
    }

    public void setPotency(int potency) {
        this.potency = potency;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void tick() {
        super.tick();
        // 3 seconds of flight, and 1 more a duration level.
        if (!this.level().isClientSide && this.tickCount >= (3 + this.duration) * 20) {
            this.discard();
        }
    }

    @Override
    protected double getDefaultGravity() {
        // A small downward pull, so the knife flies almost straight over its short life.
        return 0.01D;
    }

    @Override
    protected boolean canHitEntity(Entity entity) {
        // Allies are not hit, so the knife passes them by.
        return !MobUtil.areAllies(this.getOwner(), entity) && super.canHitEntity(entity);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        if (!this.level().isClientSide) {
            // 4 plus potency, e.g. potency 2 gives 6.
            result.getEntity().hurt(this.damageSources().thrown(this, this.getOwner()), 4.0F + this.potency);
        }
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        // The block and entity cases both end here.
        if (!this.level().isClientSide) {
            this.playSound(SoundEvents.TRIDENT_HIT, 1.0F, 1.5F);
            this.discard();
        }
    }
}
