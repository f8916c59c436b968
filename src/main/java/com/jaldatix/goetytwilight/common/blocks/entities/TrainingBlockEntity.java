package com.jaldatix.goetytwilight.common.blocks.entities;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetytwilight.api.blocks.entities.ITrainingBlock;

import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A block that trains mobs for the player who placed it. Each fuel item the owner feeds it adds
 * one training; a training takes getMaxTrainTime() ticks, then the mob spawns owned by the owner,
 * unless the owner's summon limit is reached, in which case it waits at the full time.
 */
public abstract class TrainingBlockEntity extends BlockEntity implements ITrainingBlock {
    private static final int MAX_TRAIN_TIME = 200;
    // hasBlocks counts the blocks up to this many blocks away on each axis.
    private static final int BLOCK_RANGE = 3;

    @Nullable
    private UUID ownerId;
    public int trainTime;
    private int trainAmount;
    protected CompoundTag entityToSpawn = new CompoundTag();
    private boolean guarding;
    private boolean sensorSensitive;
    private boolean grounding;
    private boolean reachedLimit;

    public TrainingBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /**
     * Server only. A sensor-sensitive block holds a finished mob until it gets a redstone signal.
     */
    public void tick(Level level, BlockPos blockPos, BlockState blockState, TrainingBlockEntity blockEntity) {
        if (level.isClientSide || !this.isTraining()) {
            return;
        }
        if (this.trainTime < this.getMaxTrainTime()) {
            ++this.trainTime;
            this.markUpdated();
        } else if (!this.sensorSensitive || level.hasNeighborSignal(blockPos)) {
            boolean limit = this.summonLimit();
            if (limit != this.reachedLimit) {
                this.reachedLimit = limit;
                this.markUpdated();
            }
            if (!limit && level instanceof ServerLevel serverLevel) {
                this.spawnTrainMob(serverLevel, blockPos);
            }
        }
    }

    /**
     * A guarding block's mob stays to guard the block; otherwise it follows the owner. A grounding
     * block puts it on the ground beside the block instead of on top of it.
     */
    private void spawnTrainMob(ServerLevel level, BlockPos blockPos) {
        EntityType<?> type = this.getTrainMob();
        Entity entity = type == null ? null : type.create(level);
        if (entity != null) {
            if (entity instanceof Owned owned) {
                owned.setOwnerId(this.ownerId);
            }
            if (this.grounding) {
                entity.moveTo(BlockFinder.SummonRadius(blockPos, entity, level), 0.0F, 0.0F);
                MobUtil.moveDownToGround(entity);
            } else {
                entity.moveTo(blockPos.above(), 0.0F, 0.0F);
            }
            if (this.guarding && entity instanceof Summoned summoned) {
                summoned.setStaying(true);
                summoned.setBoundPos(blockPos);
            }
            if (entity instanceof Mob mob) {
                mob.setPersistenceRequired();
                mob.finalizeSpawn(level, level.getCurrentDifficultyAt(blockPos), MobSpawnType.MOB_SUMMONED, null);
            }
            level.addFreshEntity(entity);
            this.playSpawnSound();
        }
        // A training whose mob cannot be made is used up all the same.
        --this.trainAmount;
        this.trainTime = 0;
        this.markUpdated();
    }

    public void setVariant(ItemStack itemStack, Level level, BlockPos blockPos) {
    }

    /**
     * Adds trainings, up to maxTrainAmount() in all.
     */
    public void startTraining(int amount, ItemStack itemStack) {
        this.trainAmount = Math.min(this.trainAmount + amount, this.maxTrainAmount());
        this.markUpdated();
    }

    public void playSpawnSound() {
    }

    public abstract boolean summonLimit();

    public abstract boolean isFuel(ItemStack itemStack);

    /**
     * The owner feeds one fuel item a use. The item is used up only if a training was added, and
     * not by a creative player.
     */
    public ItemInteractionResult feed(Player player, ItemStack stack) {
        if (!this.isFuel(stack) || !player.getUUID().equals(this.ownerId)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!player.level().isClientSide) {
            int before = this.trainAmount;
            this.startTraining(1, stack);
            if (this.trainAmount > before && !player.getAbilities().instabuild) {
                stack.shrink(1);
            }
        }
        return ItemInteractionResult.SUCCESS;
    }

    /**
     * The owner's empty-hand use switches between guard and follow; sneaking, it steps through the
     * four settings of sensor sensitivity and grounding, counting them as two bits.
     */
    public InteractionResult command(Player player) {
        if (!player.getUUID().equals(this.ownerId)) {
            return InteractionResult.PASS;
        }
        if (!player.level().isClientSide) {
            if (player.isShiftKeyDown()) {
                int bits = (this.sensorSensitive ? 1 : 0) + (this.grounding ? 2 : 0) + 1;
                this.sensorSensitive = (bits & 1) != 0;
                this.grounding = (bits & 2) != 0;
            } else {
                this.guarding = !this.guarding;
            }
            this.markUpdated();
        }
        return InteractionResult.SUCCESS;
    }

    public void setOwner(LivingEntity owner) {
        this.ownerId = owner.getUUID();
        this.markUpdated();
    }

    @Nullable
    public LivingEntity getTrueOwner() {
        return this.level != null && this.ownerId != null && this.level.getEntity(this.ownerId) instanceof LivingEntity living ? living : null;
    }

    @Nullable
    public Player getPlayer() {
        return this.level != null && this.ownerId != null ? this.level.getPlayerByUUID(this.ownerId) : null;
    }

    /**
     * Whether at least `amount` blocks around this one, itself left out, pass the test.
     */
    public boolean hasBlocks(Predicate<BlockState> predicate, int amount) {
        if (this.level == null) {
            return false;
        }
        int count = 0;
        for (BlockPos pos : BlockPos.betweenClosed(this.worldPosition.offset(-BLOCK_RANGE, -BLOCK_RANGE, -BLOCK_RANGE),
                this.worldPosition.offset(BLOCK_RANGE, BLOCK_RANGE, BLOCK_RANGE))) {
            if (!pos.equals(this.worldPosition) && predicate.test(this.level.getBlockState(pos)) && ++count >= amount) {
                return true;
            }
        }
        return false;
    }

    public void setEntityType(EntityType<?> type) {
        this.entityToSpawn = new CompoundTag();
        this.entityToSpawn.putString("id", EntityType.getKey(type).toString());
    }

    public CompoundTag getEntityToSpawn() {
        return this.entityToSpawn;
    }

    @Nullable
    @Override
    public EntityType<?> getTrainMob() {
        return EntityType.by(this.entityToSpawn).orElse(null);
    }

    public boolean isTraining() {
        return this.trainAmount > 0;
    }

    @Override
    public int getTrainingTime() {
        return this.trainTime;
    }

    @Override
    public int amountTrainLeft() {
        return this.trainAmount;
    }

    @Override
    public int getMaxTrainTime() {
        return MAX_TRAIN_TIME;
    }

    public boolean reachedLimit() {
        return this.reachedLimit;
    }

    public boolean isGuarding() {
        return this.guarding;
    }

    public boolean isSensorSensitive() {
        return this.sensorSensitive;
    }

    public boolean isGrounding() {
        return this.grounding;
    }

    /**
     * Saves the change and sends it to clients, whose copy the HUD reads.
     */
    public void markUpdated() {
        this.setChanged();
        if (this.level != null) {
            this.level.sendBlockUpdated(this.getBlockPos(), this.getBlockState(), this.getBlockState(), 3);
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return this.saveWithoutMetadata(registries);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        this.ownerId = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
        this.trainTime = tag.getInt("TrainTime");
        this.trainAmount = tag.getInt("TrainAmount");
        this.entityToSpawn = tag.getCompound("EntityToSpawn");
        this.guarding = tag.getBoolean("Guarding");
        this.sensorSensitive = tag.getBoolean("SensorSensitive");
        this.grounding = tag.getBoolean("Grounding");
        this.reachedLimit = tag.getBoolean("ReachedLimit");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        if (this.ownerId != null) {
            tag.putUUID("Owner", this.ownerId);
        }
        tag.putInt("TrainTime", this.trainTime);
        tag.putInt("TrainAmount", this.trainAmount);
        tag.put("EntityToSpawn", this.entityToSpawn);
        tag.putBoolean("Guarding", this.guarding);
        tag.putBoolean("SensorSensitive", this.sensorSensitive);
        tag.putBoolean("Grounding", this.grounding);
        tag.putBoolean("ReachedLimit", this.reachedLimit);
    }
}
