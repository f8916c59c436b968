/*
 * A thrown bomb whose blast stats sit in fields that the caster sets before launch. Each tick it
 * trails flame. On its first block or entity hit the server calls explode and then discards it, so
 * it bursts once. explode derives reach, damage and fire from the fields and hurts each creature
 * within reach, skipping the owner and allies. It then sends one explosion-emitter particle and
 * plays the explode sound.
 */
package com.jaldatix.goetytwilight.common.entities.projectile;

import com.Polarice3.Goety.utils.MobUtil;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

import twilightforest.entity.projectile.TFThrowable;

/**
 * Thrown bomb that bursts on its first hit, hurting every non-allied creature in reach. The blast
 * breaks no blocks.
 */
public class BlastBombEntity extends TFThrowable {
    /**
     * All of these start at 0 or false, which gives a 2-block, 6-damage blast that sets nothing
     * alight.
     */
    private int potency = 0;
    private int radius = 0;
    private int burning = 0;
    private boolean useNetherStaff = false;
    private boolean hasAscensionRing = false;
    private boolean hasUnholySet = false;

    public BlastBombEntity(EntityType<? extends BlastBombEntity> type, Level world) {
        super(type, world);
    }

    public BlastBombEntity(EntityType<? extends BlastBombEntity> type, Level world, LivingEntity thrower) {
        super(type, world, thrower);
    }

    public void setPotency(int potency) {
        this.potency = potency;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setBurning(int burning) {
        this.burning = burning;
    }

    public void setUseNetherStaff(boolean useNetherStaff) {
        this.useNetherStaff = useNetherStaff;
    }

    public void setHasAscensionRing(boolean hasAscensionRing) {
        this.hasAscensionRing = hasAscensionRing;
    }

    public void setHasUnholySet(boolean hasUnholySet) {
        this.hasUnholySet = hasUnholySet;
    }

    @Override
    public void tick() {
        super.tick();
        this.makeTrail(ParticleTypes.FLAME, 1);
    }

    @Override
    protected boolean canHitEntity(Entity entity) {
        // Allies do not count as hits, so the bomb passes them instead of bursting on them.
        return !MobUtil.areAllies(this.getOwner(), entity) && super.canHitEntity(entity);
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        // Only the server runs the blast and the removal.
        if (!this.level().isClientSide) {
            this.explode();
            this.discard();
        }
    }

    /**
     * Reach is 2 plus radius, one more with a nether staff. Damage is 6 plus potency, half again
     * with the ascension halo. Burning sets victims alight for 2 seconds a level; the unholy set
     * adds a level.
     */
    private void explode() {
        Entity owner = this.getOwner();
        float reach = 2.0F + this.radius + (this.useNetherStaff ? 1.0F : 0.0F);
        float damage = (6.0F + this.potency) * (this.hasAscensionRing ? 1.5F : 1.0F);
        int fire = this.burning + (this.hasUnholySet ? 1 : 0);
        // The inflated box is a cube, and the distanceTo check below trims it to a round blast.
        // Radius 1 with a nether staff gives reach 4; potency 2 with the halo gives (6 + 2) * 1.5
        // = 12 damage; burning 1 with the unholy set gives fire 2, so 4 seconds alight.
        for (LivingEntity living : this.level().getEntitiesOfClass(LivingEntity.class, this.getBoundingBox().inflate(reach))) {
            if (living != owner && !MobUtil.areAllies(owner, living) && this.distanceTo(living) <= reach
                    && living.hurt(this.damageSources().explosion(this, owner), damage) && fire > 0) {
                living.igniteForSeconds(fire * 2);
            }
        }
        ((ServerLevel) this.level()).sendParticles(ParticleTypes.EXPLOSION_EMITTER, this.getX(), this.getY(), this.getZ(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        this.level().playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 1.0F, 1.0F);
    }
}
