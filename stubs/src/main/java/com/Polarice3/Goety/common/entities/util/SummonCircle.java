// Stand-in for Goety (a summoning circle that lets a creature out when it ends): only what the mod calls.
package com.Polarice3.Goety.common.entities.util;

import com.Polarice3.Goety.common.entities.ModEntityType;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Stands at the bottom centre of its block for its life span (20 ticks unless set), then, on the
 * server, lets its creature out and disappears (the summoner is not kept). A creature that is not {@code preMade} (not yet in
 * the level) is added then; unless {@code noPos}, it is first moved onto the circle.
 */
public class SummonCircle extends Entity {
    @Nullable
    private Entity entity;
    private boolean preMade;
    private boolean noPos;
    private int lifeSpan = 20;

    public SummonCircle(EntityType<?> type, Level level) {
        super(type, level);
    }

    public SummonCircle(Level level, BlockPos pos, @Nullable Entity entity, boolean preMade, boolean noPos, @Nullable LivingEntity owner) {
        this(ModEntityType.SUMMON_CIRCLE.get(), level);
        this.setPos(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
        this.entity = entity;
        this.preMade = preMade;
        this.noPos = noPos;
    }

    public void setLifeSpan(int lifeSpan) {
        this.lifeSpan = lifeSpan;
    }

    @Override
    public void tick() {
        super.tick();
        if (!this.level().isClientSide && this.tickCount >= lifeSpan) {
            if (entity != null) {
                if (!noPos) {
                    entity.setPos(this.getX(), this.getY(), this.getZ());
                }
                if (!preMade) {
                    this.level().addFreshEntity(entity);
                }
                entity = null;
            }
            this.discard();
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        this.lifeSpan = compound.getInt("LifeSpan");
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
        compound.putInt("LifeSpan", lifeSpan);
    }
}
