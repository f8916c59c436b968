/*
 * A stationary projectile that, on the server, repeatedly drops SorrowTearEntity tears from 10
 * blocks above random points inside a square of side twice its radius. tick drives everything: it
 * plays an ambient sound every 40 ticks, spawns a tear whenever tickCount is a multiple of an
 * interval derived from potency, and removes itself once tickCount passes the max duration.
 * Potency, burning level and max duration are copied into every tear, and the same owner reference
 * is handed to each one. The four settings live in synced entity data and are written to and read
 * from NBT under matching keys.
 */
package com.jaldatix.goetytwilight.common.entities.projectile;

import com.jaldatix.goetytwilight.core.registry.ModEntityType;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

import twilightforest.init.TFSounds;

public class SorrowTearControllerEntity extends Projectile {

    /**
     * Synced so that client copies see the same settings; the defaults come from
     * defineSynchedData.
     */
    private static final EntityDataAccessor<Integer> POTENCY = SynchedEntityData.defineId(SorrowTearControllerEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> BURNING_LEVEL = SynchedEntityData.defineId(SorrowTearControllerEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> MAX_DURATION = SynchedEntityData.defineId(SorrowTearControllerEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Float> RADIUS = SynchedEntityData.defineId(SorrowTearControllerEntity.class, EntityDataSerializers.FLOAT);

    /**
     * Set only by the nine-argument constructor and passed to each spawned tear, where it drives
     * the ally and owner checks; it is not written by addAdditionalSaveData.
     */
    private LivingEntity owner;
    /**
     * Counts ticks between ambient sounds; it is kept only in memory and restarts at 0 for a
     * freshly created entity.
     */
    private int soundDelay = 0;

    public SorrowTearControllerEntity(EntityType<? extends SorrowTearControllerEntity> type, Level world) {
        super(type, world);
    }

    /**
     * The setters run after this(...) has defined the synced data, so they overwrite the defaults
     * rather than fail on undefined keys.
     */
    public SorrowTearControllerEntity(Level world, double x, double y, double z, int potency, int burningLevel, int maxDuration, double radius, LivingEntity owner) {
        this(ModEntityType.SORROW_TEAR_CONTROLLER.get(), world);
        this.setPos(x, y, z);
        this.setPotency(potency);
        this.setBurningLevel(burningLevel);
        this.setMaxDuration(maxDuration);
        // The radius arrives as a double and is narrowed to float to fit the FLOAT serializer.
        this.setRadius((float)radius);
        this.owner = owner;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // These defaults apply to instances built through the type-only constructor, for example
        // before saved data is read.
        builder.define(POTENCY, 5);
        builder.define(BURNING_LEVEL, 0);
        builder.define(MAX_DURATION, 100);
        builder.define(RADIUS, 3.0F);
    }

    public void setPotency(int potency) {
        this.entityData.set(POTENCY, potency);
    }

    public int getPotency() {
        return this.entityData.get(POTENCY);
    }

    public void setBurningLevel(int level) {
        this.entityData.set(BURNING_LEVEL, level);
    }

    public int getBurningLevel() {
        return this.entityData.get(BURNING_LEVEL);
    }

    public void setMaxDuration(int duration) {
        this.entityData.set(MAX_DURATION, duration);
    }

    public int getMaxDuration() {
        return this.entityData.get(MAX_DURATION);
    }

    public void setRadius(float radius) {
        this.entityData.set(RADIUS, radius);
    }

    public float getRadius() {
        return this.entityData.get(RADIUS);
    }

    @Override
    public void tick() {
        super.tick();

        this.soundDelay++;
        // With the counter reset below, the sound plays once every 40 ticks, at counts 40, 80 and
        // so on.
        if (this.soundDelay >= 40) {
            this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                    TFSounds.UR_GHAST_AMBIENT.get(), SoundSource.HOSTILE,
                    1.0F, 1.0F);
            this.soundDelay = 0;
        }

        // Higher potency spawns tears more often, but never faster than every 5 ticks
        int spawnInterval = Math.max(5, 10 - this.getPotency());
        // Example: potency 2 gives max(5, 8) = 8, so a tear falls on every tick count divisible by
        // 8; potency 0 gives 10; any potency of 5 or more gives 5.
        if (this.tickCount % spawnInterval == 0) {
            spawnTear();
        }

        // With the default max duration of 100, the controller is removed on the first tick where
        // tickCount reaches 101.
        if (this.tickCount > this.getMaxDuration()) {
            this.remove(RemovalReason.DISCARDED);
        }
    }

    private void spawnTear() {
        // Tears are added only on the server; a client copy runs the same timing but spawns
        // nothing.
        if (!this.level().isClientSide) {
            float radius = this.getRadius();
            // Each offset falls in [-radius, radius); with radius 3 and nextDouble 0.9, the offset
            // is (0.9 - 0.5) * 6 = 2.4.
            double offsetX = (this.random.nextDouble() - 0.5) * radius * 2;
            double offsetZ = (this.random.nextDouble() - 0.5) * radius * 2;

            double targetX = this.getX() + offsetX;
            double targetZ = this.getZ() + offsetZ;
            double startY = this.getY() + 10.0;

            // The tear gets the same max duration, but it measures it against its own tickCount,
            // which starts at its own spawn.
            SorrowTearEntity tear = new SorrowTearEntity(this.level(), targetX, startY, targetZ,
                    this.getPotency(), this.getBurningLevel(), this.getMaxDuration(), this.owner);
            // Sets the same downward speed of 0.5 that the tear constructor already sets.
            tear.setDeltaMovement(0, -0.5, 0);

            this.level().addFreshEntity(tear);
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // Each key is checked first, so a missing key keeps the current synced value instead of
        // reading as 0.
        if (compound.contains("Potency")) {
            this.setPotency(compound.getInt("Potency"));
        }
        if (compound.contains("BurningLevel")) {
            this.setBurningLevel(compound.getInt("BurningLevel"));
        }
        if (compound.contains("MaxDuration")) {
            this.setMaxDuration(compound.getInt("MaxDuration"));
        }
        if (compound.contains("Radius")) {
            this.setRadius(compound.getFloat("Radius"));
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        // Key names must match those read in readAdditionalSaveData for the values to survive a
        // save and reload.
        compound.putInt("Potency", this.getPotency());
        compound.putInt("BurningLevel", this.getBurningLevel());
        compound.putInt("MaxDuration", this.getMaxDuration());
        compound.putFloat("Radius", this.getRadius());
    }
}
