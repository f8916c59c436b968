// Stand-in for Goety (a creature with an owner, known by UUID and by entity): only what the mod calls.
package com.Polarice3.Goety.common.entities.neutral;

import com.Polarice3.Goety.api.entities.IOwned;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/**
 * The owner is kept as a UUID (saved) and as the entity once found in the level. Allies are the
 * owner, the owner's other creatures and this creature's own creatures. A limited life counts down
 * one per server tick and the creature dies when it reaches zero.
 */
public class Owned extends PathfinderMob implements IOwned {
    @Nullable
    private UUID ownerId;
    @Nullable
    private LivingEntity owner;
    private boolean hostile;
    private boolean limitedLifespan;
    private int limitedLifeTicks;

    public Owned(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    @Nullable
    @Override
    public LivingEntity getTrueOwner() {
        if (owner != null && !owner.isRemoved()) {
            return owner;
        }
        if (ownerId != null && this.level().getEntity(ownerId) instanceof LivingEntity living && !living.isRemoved()) {
            owner = living;
            return living;
        }
        return null;
    }

    @Override
    public void setTrueOwner(@Nullable LivingEntity owner) {
        this.owner = owner;
        this.ownerId = owner == null ? null : owner.getUUID();
    }

    @Nullable
    @Override
    public UUID getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(@Nullable UUID ownerId) {
        this.ownerId = ownerId;
        if (owner != null && !owner.getUUID().equals(ownerId)) {
            owner = null;
        }
    }

    @Override
    public boolean isHostile() {
        return hostile;
    }

    @Override
    public void setLimitedLife(int ticks) {
        this.limitedLifespan = true;
        this.limitedLifeTicks = ticks;
    }

    /** Turns the limited life on (with the ticks left as they are) or off (the creature lives on). */
    public void setHasLifespan(boolean hasLifespan) {
        this.limitedLifespan = hasLifespan;
    }

    /** The owner, the owner's other creatures and this creature's own creatures are allies. */
    @Override
    public boolean isAlliedTo(Entity entity) {
        if (entity != this) {
            LivingEntity trueOwner = this.getTrueOwner();
            if (trueOwner != null) {
                if (entity == trueOwner) {
                    return true;
                }
                if (entity instanceof IOwned other && other.getTrueOwner() == trueOwner) {
                    return true;
                }
            }
            if (entity instanceof IOwned other && other.getTrueOwner() == this) {
                return true;
            }
        }
        return super.isAlliedTo(entity);
    }

    @Override
    public void tick() {
        super.tick();
        if (!this.level().isClientSide && limitedLifespan && this.isAlive()) {
            if (--limitedLifeTicks <= 0) {
                limitedLifeTicks = 0;
                this.kill();
            }
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        if (ownerId != null) {
            compound.putUUID("Owner", ownerId);
        }
        compound.putBoolean("Hostile", hostile);
        if (limitedLifespan) {
            compound.putInt("LifeTicks", limitedLifeTicks);
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        if (compound.hasUUID("Owner")) {
            this.setOwnerId(compound.getUUID("Owner"));
        }
        this.hostile = compound.getBoolean("Hostile");
        if (compound.contains("LifeTicks")) {
            this.setLimitedLife(compound.getInt("LifeTicks"));
        }
    }
}
