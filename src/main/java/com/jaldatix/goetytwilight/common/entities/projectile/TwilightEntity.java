/*
 * A thrown orb, built on TFThrowable, that carries spell settings and damages or explodes on
 * impact. The caster-based constructor stores potency, velocity, radius, burning and sneaking in
 * synced data and rolls a one-in-ten orange variant. tick counts its own ticksAlive, draws client
 * particles every third tick and discards the orb at 200 ticks. canHitEntity filters out allies
 * and friendly projectiles. On the server, an entity hit deals 6 plus potency as a lich-bolt
 * source, may add effects from a LichServant owner and may ignite the target. Any hit makes an
 * orange orb explode, then broadcasts event 3 for client particles and discards the orb.
 */
package com.jaldatix.goetytwilight.common.entities.projectile;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.LichServant;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;

import java.util.Random;

import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

import twilightforest.entity.projectile.TFThrowable;
import twilightforest.init.TFDamageTypes;
import twilightforest.init.TFEntities;

public class TwilightEntity extends TFThrowable {

    private static final EntityDataAccessor<Integer> POTENCY = SynchedEntityData.defineId(TwilightEntity.class,
            EntityDataSerializers.INT);
    private static final EntityDataAccessor<Float> VELOCITY = SynchedEntityData.defineId(TwilightEntity.class,
            EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Integer> RADIUS = SynchedEntityData.defineId(TwilightEntity.class,
            EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> BURNING = SynchedEntityData.defineId(TwilightEntity.class,
            EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> SNEAKING = SynchedEntityData.defineId(TwilightEntity.class,
            EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_ORANGE = SynchedEntityData.defineId(TwilightEntity.class,
            EntityDataSerializers.BOOLEAN);

    /**
     * Kept apart from tickCount and saved to NBT, so an orb reloaded from a save keeps its elapsed
     * lifetime.
     */
    private int ticksAlive = 0;
    private final int maxDuration = 200;

    public TwilightEntity(EntityType<? extends TFThrowable> entityType, Level world) {
        super(entityType, world);
    }

    public TwilightEntity(Level world, LivingEntity caster, int potency, float velocity, int radius, int burning, boolean sneaking) {
        // The caster is handed to the TFThrowable constructor; getOwner() is what the hit filters
        // and damage code later consult.
        super(ModEntityType.TWILIGHT_ORB.get(), world, caster);
        this.setPotency(potency);
        this.setVelocity(velocity);
        this.setRadius(radius);
        this.setBurning(burning);
        this.setSneaking(sneaking);

        // One in ten orbs is an exploding orange variant
        Random random = new Random();
        // The colour is rolled once here; the result then travels to clients through IS_ORANGE and
        // is saved as IsOrange.
        this.setOrange(random.nextInt(10) == 0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // Instances built through the type-only constructor keep these values until saved data is
        // read.
        builder.define(POTENCY, 0);
        builder.define(VELOCITY, 1.0F);
        builder.define(RADIUS, 0);
        builder.define(BURNING, 0);
        builder.define(SNEAKING, false);
        builder.define(IS_ORANGE, false);
    }

    public int getPotency() {
        return this.entityData.get(POTENCY);
    }

    public void setPotency(int potency) {
        this.entityData.set(POTENCY, potency);
    }

    public float getVelocity() {
        return this.entityData.get(VELOCITY);
    }

    public void setVelocity(float velocity) {
        this.entityData.set(VELOCITY, velocity);
    }

    public int getRadius() {
        return this.entityData.get(RADIUS);
    }

    public void setRadius(int radius) {
        this.entityData.set(RADIUS, radius);
    }

    public int getBurning() {
        return this.entityData.get(BURNING);
    }

    public void setBurning(int burning) {
        this.entityData.set(BURNING, burning);
    }

    public boolean getSneaking() {
        return this.entityData.get(SNEAKING);
    }

    public void setSneaking(boolean sneaking) {
        this.entityData.set(SNEAKING, sneaking);
    }

    public boolean isOrange() {
        return this.entityData.get(IS_ORANGE);
    }

    public void setOrange(boolean isOrange) {
        this.entityData.set(IS_ORANGE, isOrange);
    }

    @Override
    public void tick() {
        super.tick();
        this.ticksAlive++;

        // Particles appear on ticks 3, 6, 9 and so on; spawnParticles itself does nothing on the
        // server.
        if (this.ticksAlive % 3 == 0) {
            this.spawnParticles();
        }

        // The orb is discarded on the tick where ticksAlive reaches 200, unless a hit has removed
        // it earlier.
        if (this.ticksAlive >= maxDuration) {
            this.discard();
        }
    }

    @Override
    protected boolean canHitEntity(Entity entity) {
        // The checks run in order. The owner's current target always goes on to the parent check,
        // even when it is an ally. Allies, Enemy-on-Enemy pairs and projectiles sharing the owner
        // are refused next. Two IOwned entities are then settled by MobUtil.ownerStack. An orb
        // with no owner skips every check.
        if (this.getOwner() != null) {
            if (this.getOwner() instanceof Mob mob && mob.getTarget() == entity) {
                return super.canHitEntity(entity);
            }
            if (MobUtil.areAllies(this.getOwner(), entity)) {
                return false;
            }
            if (this.getOwner() instanceof Enemy && entity instanceof Enemy) {
                return false;
            }
            if (entity instanceof Projectile projectile && projectile.getOwner() == this.getOwner()) {
                return false;
            }
            if (entity instanceof IOwned ownedEntity && this.getOwner() instanceof IOwned ownedOwner) {
                return !MobUtil.ownerStack(ownedEntity, ownedOwner);
            }
        }
        return super.canHitEntity(entity);
    }

    private void spawnParticles() {
        if (this.level().isClientSide) {
            if (this.isOrange()) {
                // The loop body runs exactly once per call.
                for(int i = 0; i < 1; ++i) {
                    // Each offset is a random value in (-0.5, 0.5) plus the current motion; the
                    // flame then drifts back at a quarter of that offset.
                    double offsetX = 0.5D * (this.random.nextDouble() - this.random.nextDouble()) + this.getDeltaMovement().x();
                    double offsetY = 0.5D * (this.random.nextDouble() - this.random.nextDouble()) + this.getDeltaMovement().y();
                    double offsetZ = 0.5D * (this.random.nextDouble() - this.random.nextDouble()) + this.getDeltaMovement().z();
                    double x = this.getX() + offsetX;
                    double y = this.getY() + offsetY;
                    double z = this.getZ() + offsetZ;
                    this.level().addParticle(ParticleTypes.FLAME, x, y, z, offsetX * -0.25D, offsetY * -0.25D, offsetZ * -0.25D);
                }
            } else {
                // Each channel is scaled by a random 0.5 to 1.0, giving red 0.085–0.17, green
                // 0.4–0.8 and blue 0.345–0.69.
                double red = (this.random.nextFloat() * 0.5F + 0.5F) * 0.17F;
                double green = (this.random.nextFloat() * 0.5F + 0.5F) * 0.8F;
                double blue = (this.random.nextFloat() * 0.5F + 0.5F) * 0.69F;
                this.makeTrail(ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, (float)red, (float)green, (float)blue), 0, 0, 0, 5);
            }
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        if (!this.level().isClientSide) {
            Entity entity = result.getEntity();
            // A null owner casts to null, and entity != owner then holds for every target.
            LivingEntity owner = (LivingEntity) this.getOwner();

            if (entity != owner && !MobUtil.areAllies(this.getOwner(), entity)) {

                // Example: potency 3 gives 9 damage.
                float damage = 6.0F + this.getPotency();
                // The damage source is built from the lich entity type, not from this orb or its
                // owner.
                entity.hurt(TFDamageTypes.getDamageSource(this.level(), TFDamageTypes.LICH_BOLT, TFEntities.LICH.get()), damage);

                if (owner instanceof LichServant lichServant && entity instanceof LivingEntity livingEntity) {
                    // An owner that hit itself receives no howling-soul effects.
                    if (livingEntity != lichServant) {
                        lichServant.applyHowlingSoulEffects(livingEntity);
                    }
                }

                if (this.getBurning() > 0) {
                    // Burning 3 sets the target alight for 6 seconds.
                    entity.igniteForSeconds(this.getBurning() * 2);
                }
            }

            // The explosion sits outside the ally check, so an orange orb explodes even when the
            // entity it touched was spared.
            if (this.isOrange()) {
                this.explode();
            }

            // Event 3 reaches client copies through handleEntityEvent and draws the burst
            // particles there.
            this.level().broadcastEntityEvent(this, (byte)3);
            this.discard();
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        if (!this.level().isClientSide) {
            if (this.isOrange()) {
                this.explode();
            }

            this.level().broadcastEntityEvent(this, (byte)3);
            this.discard();
        }
    }

    private void explode() {
        if (!this.level().isClientSide) {
            // Example: radius 1 gives a 3-block explosion; ExplosionInteraction.NONE leaves blocks
            // intact.
            float explosionRadius = 2.0F + this.getRadius();
            this.level().explode(this, this.getX(), this.getY(), this.getZ(),
                    explosionRadius, Level.ExplosionInteraction.NONE);
            this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                    SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }

    protected double getDefaultGravity() {
        // A very small per-tick pull keeps the orb's path close to a straight line.
        return 0.001F;
    }

    @Override
    public float getPickRadius() {
        // Together with isPickable, this makes the orb selectable by entity picking, with a
        // one-block margin around its box.
        return 1.0F;
    }

    @Override
    public boolean isPickable() {
        return true;
    }

    @Override
    public void handleEntityEvent(byte id) {
        // Only id 3, sent on impact, is handled here; every other id goes to the parent.
        if (id == 3) {
            for(int i = 0; i < 8; ++i) {
                this.level().addParticle(ParticleTypes.DRAGON_BREATH, this.getX(), this.getY(), this.getZ(),
                        this.random.nextGaussian() * 0.05D, this.random.nextDouble() * 0.2D, this.random.nextGaussian() * 0.05D);
            }
        } else {
            super.handleEntityEvent(id);
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // getInt and getBoolean return 0 or false for missing keys, so absent entries reset values
        // instead of keeping the defaults; a missing Velocity becomes 0.0 rather than 1.0.
        this.ticksAlive = compound.getInt("TicksAlive");
        this.setPotency(compound.getInt("Potency"));
        this.setVelocity(compound.getFloat("Velocity"));
        this.setRadius(compound.getInt("Radius"));
        this.setBurning(compound.getInt("Burning"));
        this.setSneaking(compound.getBoolean("Sneaking"));
        this.setOrange(compound.getBoolean("IsOrange"));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        // The keys must match those read in readAdditionalSaveData.
        compound.putInt("TicksAlive", this.ticksAlive);
        compound.putInt("Potency", this.getPotency());
        compound.putFloat("Velocity", this.getVelocity());
        compound.putInt("Radius", this.getRadius());
        compound.putInt("Burning", this.getBurning());
        compound.putBoolean("Sneaking", this.getSneaking());
        compound.putBoolean("IsOrange", this.isOrange());
    }
}
