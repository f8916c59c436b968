// Stand-in for Minecraft (lit TNT: falls, counts its fuse down, then explodes): only what the mod calls.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PrimedTnt extends Entity {
    private static final EntityDataAccessor<Integer> DATA_FUSE_ID = SynchedEntityData.defineId(PrimedTnt.class, EntityDataSerializers.INT);
    private static final int DEFAULT_FUSE_TIME = 80;
    private float explosionPower = 4.0F;

    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_FUSE_ID, DEFAULT_FUSE_TIME);
    }

    /**
     * One tick: falls (gravity 0.04, drag 0.98, bounces off the ground), burns one tick of fuse,
     * and at 0 is removed and, on the server, explodes.
     */
    @Override
    public void tick() {
        super.tick();
        applyGravity();
        move(MoverType.SELF, getDeltaMovement());
        setDeltaMovement(getDeltaMovement().scale(0.98D));
        if (onGround()) {
            Vec3 motion = getDeltaMovement();
            setDeltaMovement(motion.x * 0.7D, motion.y * -0.5D, motion.z * 0.7D);
        }
        int fuse = getFuse() - 1;
        setFuse(fuse);
        if (fuse <= 0) {
            discard();
            if (!level().isClientSide) {
                explode();
            }
        }
    }

    /** A blast of the explosion power (4) centred 1/16 above the base, breaking blocks as TNT does. */
    protected void explode() {
        level().explode(this, getX(), getY(0.0625D), getZ(), explosionPower, Level.ExplosionInteraction.TNT);
    }

    @Override
    protected double getDefaultGravity() {
        return 0.04D;
    }

    public void setFuse(int fuse) {
        entityData.set(DATA_FUSE_ID, fuse);
    }

    public int getFuse() {
        return entityData.get(DATA_FUSE_ID);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putShort("fuse", (short) getFuse());
        tag.putFloat("explosion_power", explosionPower);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        setFuse(tag.getShort("fuse"));
        if (tag.contains("explosion_power")) {
            explosionPower = tag.getFloat("explosion_power");
        }
    }
}
