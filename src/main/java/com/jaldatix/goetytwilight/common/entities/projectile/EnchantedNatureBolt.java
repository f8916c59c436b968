/*
 * A throwable that trails happy-villager particles and is discarded on the server at its first hit
 * of any kind. When that hit is a LivingEntity that canHitEntity allowed and the hurt goes
 * through, the bolt adds poison credited to the owner. Potency 1, duration 2 and a wild staff deal
 * 3 damage and poison II for 7 seconds, which is 140 ticks.
 */
package com.jaldatix.goetytwilight.common.entities.projectile;

import com.Polarice3.Goety.utils.MobUtil;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import twilightforest.entity.projectile.TFThrowable;

/**
 * The skeleton druid's nature bolt cast from a focus: it hurts and poisons the first non-allied
 * creature it hits and ends at its first hit.
 */
public class EnchantedNatureBolt extends TFThrowable {
    private int potency = 0;
    private int duration = 0;
    private boolean useWildStaff = false;

    public EnchantedNatureBolt(EntityType<? extends EnchantedNatureBolt> type, Level world) {
        super(type, world);
    }

    public EnchantedNatureBolt(EntityType<? extends EnchantedNatureBolt> type, Level world, LivingEntity thrower) {
        super(type, world, thrower);
    }

    public void setPotency(int potency) {
        this.potency = potency;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setUseWildStaff(boolean useWildStaff) {
        this.useWildStaff = useWildStaff;
    }

    @Override
    public void tick() {
        super.tick();
        this.makeTrail(ParticleTypes.HAPPY_VILLAGER, 1);
    }

    @Override
    protected boolean canHitEntity(Entity entity) {
        // Allies are not hit, so the bolt flies past them.
        return !MobUtil.areAllies(this.getOwner(), entity) && super.canHitEntity(entity);
    }

    /**
     * 2 plus potency damage, then poison for 5 seconds plus 1 a duration level; a wild staff
     * raises the poison one level.
     */
    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        if (!this.level().isClientSide && result.getEntity() instanceof LivingEntity living
                && living.hurt(this.damageSources().thrown(this, this.getOwner()), 2.0F + this.potency)) {
            living.addEffect(new MobEffectInstance(MobEffects.POISON, (5 + this.duration) * 20, this.useWildStaff ? 1 : 0), this.getOwner());
        }
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (!this.level().isClientSide) {
            // Blocks end the bolt as well as creatures.
            this.discard();
        }
    }
}
