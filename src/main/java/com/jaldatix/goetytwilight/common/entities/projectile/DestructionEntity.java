/*
 * A thrown ball whose stats are set before launch. Its super.onHit dispatches to onHitEntity or
 * onHitBlock, and then the server plays a stone sound and discards it, so it strikes once. An
 * entity hit deals 8 plus potency, half again with an ominous staff. A block hit with
 * canDestroyBlocks drops the block's loot as if mined with the stored stack and removes the block.
 * Gravity falls as velocity rises, so faster throws fly flatter.
 */
package com.jaldatix.goetytwilight.common.entities.projectile;

import com.Polarice3.Goety.utils.MobUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * Heavy ball, like Twilight Forest's block and chain. It strikes the first creature it meets and,
 * with the Destruction enchant, breaks the block it lands on as if mined with the casting staff.
 */
public class DestructionEntity extends ThrowableProjectile {
    private int potency = 0;
    /**
     * Read only by getDefaultGravity; the default 1.0 gives 0.03 a tick.
     */
    private float velocity = 1.0F;
    private boolean useOminousStaff = false;
    private boolean canDestroyBlocks = false;
    /**
     * Handed to dropResources as the tool, so the loot follows this stack; it stays EMPTY unless
     * setStack is called.
     */
    private ItemStack stack = ItemStack.EMPTY;

    public DestructionEntity(EntityType<? extends DestructionEntity> type, Level world) {
        super(type, world);
    }

    public DestructionEntity(EntityType<? extends DestructionEntity> type, Level world, LivingEntity thrower) {
        super(type, thrower, world);
    }

    public void setPotency(int potency) {
        this.potency = potency;
    }

    public void setVelocity(float velocity) {
        this.velocity = velocity;
    }

    public void setUseOminousStaff(boolean useOminousStaff) {
        this.useOminousStaff = useOminousStaff;
    }

    public void setCanDestroyBlocks(boolean canDestroyBlocks) {
        this.canDestroyBlocks = canDestroyBlocks;
    }

    public void setStack(ItemStack stack) {
        this.stack = stack;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected double getDefaultGravity() {
        // As for the slime bomb, gravity shrinks as velocity grows: 1.0 gives 0.03, 2.0 or more 0.
        return Math.max(0.0F, 0.03F * (2.0F - this.velocity));
    }

    @Override
    protected boolean canHitEntity(Entity entity) {
        return !MobUtil.areAllies(this.getOwner(), entity) && super.canHitEntity(entity);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        if (!this.level().isClientSide) {
            // 8 plus potency, half again from an ominous staff.
            float damage = (8.0F + this.potency) * (this.useOminousStaff ? 1.5F : 1.0F);
            // Potency 4 with an ominous staff deals (8 + 4) * 1.5 = 18.
            result.getEntity().hurt(this.damageSources().thrown(this, this.getOwner()), damage);
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        // This hook also runs on the client; the ServerLevel check below keeps block breaking on
        // the server.
        super.onHitBlock(result);
        BlockPos pos = result.getBlockPos();
        BlockState state = this.level().getBlockState(pos);
        // Blocks that withstand blasts as obsidian does, or better, stay whole.
        if (this.canDestroyBlocks && this.level() instanceof ServerLevel serverLevel && !state.isAir()
                && state.getBlock().getExplosionResistance() < 1200.0F) {
            // Drops are spawned here with the owner and stack, and destroyBlock is then told not
            // to drop, so the loot comes out once.
            Block.dropResources(state, serverLevel, pos, serverLevel.getBlockEntity(pos), this.getOwner(), this.stack);
            serverLevel.destroyBlock(pos, false, this.getOwner());
        }
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (!this.level().isClientSide) {
            this.playSound(SoundEvents.STONE_BREAK, 1.0F, 1.0F);
            // Runs after super.onHit, so the damage or block break has already happened.
            this.discard();
        }
    }
}
