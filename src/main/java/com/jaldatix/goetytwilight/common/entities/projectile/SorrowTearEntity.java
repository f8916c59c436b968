/*
 * A falling tear projectile that gains downward speed each tick and breaks on the first mob in its
 * path or on landing. tick checks the move vector for an entity hit before moving; a hit goes to
 * onHitEntity, and touching the ground builds a block hit for onHitBlock. Both handlers run
 * applyAreaDamage, which on the server hurts every non-allied living entity other than the owner
 * within 3 blocks, setting it on fire when the burning level is positive. Both then play a break
 * sound, send 50 item particles and remove the tear. The owner field decides alliances through
 * MobUtil.areAllies; potency, burning level and max duration are synced and saved to NBT.
 */
package com.jaldatix.goetytwilight.common.entities.projectile;

import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import twilightforest.init.TFDamageTypes;
import twilightforest.init.TFParticleType;
import twilightforest.init.TFSounds;

public class SorrowTearEntity extends Projectile {

    private static final EntityDataAccessor<Integer> POTENCY = SynchedEntityData.defineId(SorrowTearEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> BURNING_LEVEL = SynchedEntityData.defineId(SorrowTearEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> MAX_DURATION = SynchedEntityData.defineId(SorrowTearEntity.class, EntityDataSerializers.INT);

    /**
     * Used by isFriendly and by the owner exclusion in applyAreaDamage; it is neither synced nor
     * saved, so an instance that lacks it treats every entity as unfriendly.
     */
    private LivingEntity owner;

    public SorrowTearEntity(EntityType<? extends SorrowTearEntity> type, Level world) {
        super(type, world);
    }

    public SorrowTearEntity(Level world, double x, double y, double z, int potency, int burningLevel, int maxDuration, LivingEntity owner) {
        this(ModEntityType.SORROW_TEAR.get(), world);
        this.setPos(x, y, z);
        this.setPotency(potency);
        this.setBurningLevel(burningLevel);
        this.setMaxDuration(maxDuration);
        this.owner = owner;
        // The tear starts falling at 0.5 blocks per tick before any gravity is added in tick.
        this.setDeltaMovement(0, -0.5, 0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(POTENCY, 5);
        builder.define(BURNING_LEVEL, 0);
        builder.define(MAX_DURATION, 100);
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

    @Override
    public void tick() {
        super.tick();

        // The trail particle is drawn only on the client, once per tick at the tear's position.
        if (this.level().isClientSide) {
            this.level().addParticle(TFParticleType.BOSS_TEAR.get(),
                    this.getX(), this.getY(), this.getZ(),
                    0, 0, 0);
        }

        Vec3 motion = this.getDeltaMovement();
        // Speeds the fall by 0.05 per tick; after 10 ticks the vertical speed is -0.5 - 10 * 0.05
        // = -1.0.
        this.setDeltaMovement(motion.x, motion.y - 0.05, motion.z);

        // A mob in the tear's path this tick is hit directly.
        HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        // Returning here skips the move and the lifetime check; this is fine because onHitEntity
        // always removes the tear.
        if (hit instanceof EntityHitResult entityHit) {
            this.onHitEntity(entityHit);
            return;
        }

        // Moving with MoverType.SELF applies block collisions, which is what sets onGround when
        // the tear lands.
        this.move(MoverType.SELF, this.getDeltaMovement());

        // Landing counts as a block hit
        if (this.onGround()) {
            // The hit is built from the tear's current position and block, facing down, so
            // onHitBlock breaks the tear where it landed.
            this.onHitBlock(new BlockHitResult(this.position(),
                    Direction.DOWN,
                    this.blockPosition(), false));
        }

        // A tear that has neither hit nor landed is removed once tickCount passes the max
        // duration, 100 by default.
        if (this.tickCount > this.getMaxDuration()) {
            this.remove(RemovalReason.DISCARDED);
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        Entity entity = result.getEntity();

        // Only living, non-allied targets take direct damage; unlike the area pass, this check
        // does not compare against the owner field.
        if (entity instanceof LivingEntity livingEntity) {
            if (!this.isFriendly(livingEntity)) {
                // Damage equals potency, and fire is applied only if hurt reports that the damage
                // landed; burning level 2 gives 4 seconds.
                if (livingEntity.hurt(TFDamageTypes.getEntityDamageSource(this.level(), TFDamageTypes.GHAST_TEAR, this),
                        this.getPotency())) {
                    if (this.getBurningLevel() > 0) {
                        livingEntity.igniteForSeconds(this.getBurningLevel() * 2);
                    }
                }
            }
        }


        // The direct target is inside the area as well, so hurt is called on it a second time;
        // applyAreaDamage itself does nothing on the client.
        applyAreaDamage();


        if (!this.level().isClientSide) {
            this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                    TFSounds.TEAR_BREAK.get(), SoundSource.AMBIENT,
                    0.5F, 1.65F);

            // Fifty single-particle packets are sent; each particle's X is spread within (-1, 1)
            // of the tear and its Z within [0, 1) of it, at half a block above.
            for(int i = 0; i < 50; ++i) {
                double gaussX = this.random.nextGaussian() * 0.1;
                double gaussY = this.random.nextGaussian() * 0.2;
                double gaussZ = this.random.nextGaussian() * 0.1;
                // A count of 0 sends one particle that moves along the gauss offsets.
                ((ServerLevel) this.level()).sendParticles(new ItemParticleOption(ParticleTypes.ITEM, Items.GHAST_TEAR.getDefaultInstance()),
                        this.getX() + this.random.nextFloat() - this.random.nextFloat(),
                        this.getY() + 0.5,
                        this.getZ() + this.random.nextFloat(),
                        0, gaussX, gaussY, gaussZ, 1.0);
            }
        }

        // Removal happens on both sides, after the damage and effects above.
        this.remove(RemovalReason.DISCARDED);
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);

        // Landing causes no direct hit, so the area pass is the only source of damage here.
        applyAreaDamage();


        if (!this.level().isClientSide) {
            this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                    TFSounds.TEAR_BREAK.get(), SoundSource.AMBIENT,
                    0.5F, 1.65F);

            for(int i = 0; i < 50; ++i) {
                double gaussX = this.random.nextGaussian() * 0.1;
                double gaussY = this.random.nextGaussian() * 0.2;
                double gaussZ = this.random.nextGaussian() * 0.1;
                // A count of 0 sends one particle that moves along the gauss offsets.
                ((ServerLevel) this.level()).sendParticles(new ItemParticleOption(ParticleTypes.ITEM, Items.GHAST_TEAR.getDefaultInstance()),
                        this.getX() + this.random.nextFloat() - this.random.nextFloat(),
                        this.getY() + 0.5,
                        this.getZ() + this.random.nextFloat(),
                        0, gaussX, gaussY, gaussZ, 1.0);
            }
        }

        // As with an entity hit, the tear is removed after the effects.
        this.remove(RemovalReason.DISCARDED);
    }

    private void applyAreaDamage() {
        if (!this.level().isClientSide) {
            // The box below is only a coarse search; the distance test then trims it to a sphere
            // of this radius.
            double radius = 3.0;

            AABB boundingBox = new AABB(
                    this.getX() - radius, this.getY() - radius, this.getZ() - radius,
                    this.getX() + radius, this.getY() + radius, this.getZ() + radius);

            List<LivingEntity> entities = this.level().getEntitiesOfClass(LivingEntity.class, boundingBox,
                    EntitySelector.NO_SPECTATORS);

            for (LivingEntity entity : entities) {
                if (!this.isFriendly(entity) && entity != this.owner) {
                    double distance = this.distanceTo(entity);
                    // Example: a mob offset by (2, 1, 2) is exactly 3.0 away and is hurt, while
                    // one at (2.5, 0, 2) is inside the box but about 3.2 away and is skipped.
                    if (distance <= radius) {
                        // Here fire is applied whether or not hurt reported success, unlike the
                        // direct hit in onHitEntity.
                        entity.hurt(TFDamageTypes.getEntityDamageSource(this.level(), TFDamageTypes.GHAST_TEAR, this), this.getPotency());

                        if (this.getBurningLevel() > 0) {
                            entity.igniteForSeconds(this.getBurningLevel() * 2);
                        }
                    }
                }
            }
        }
    }

    private boolean isFriendly(LivingEntity entity) {
        // Without an owner, no entity counts as an ally, so every living entity in range can be
        // damaged.
        if (this.owner == null) return false;
        return MobUtil.areAllies(this.owner, entity);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // Missing keys leave the current synced values untouched, matching the controller's
        // loading rules.
        if (compound.contains("Potency")) {
            this.setPotency(compound.getInt("Potency"));
        }
        if (compound.contains("BurningLevel")) {
            this.setBurningLevel(compound.getInt("BurningLevel"));
        }
        if (compound.contains("MaxDuration")) {
            this.setMaxDuration(compound.getInt("MaxDuration"));
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putInt("Potency", this.getPotency());
        compound.putInt("BurningLevel", this.getBurningLevel());
        compound.putInt("MaxDuration", this.getMaxDuration());
    }
}
