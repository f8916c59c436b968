/*
 * Runs a beetle nest that trains beetle servants. When training starts, it checks the surrounding
 * blocks through hasBlocks, picks one of the beetle types whose requirements are met and stores it
 * as the mob to spawn. Each tick it adds server-side particles and a sound on top of the inherited
 * training tick. It also caps the training amount at 5, limits summons by counting the owner's
 * living beetle servants, and accepts torchberries as fuel.
 */
package com.jaldatix.goetytwilight.common.blocks.entities;

import com.jaldatix.goetytwilight.common.entities.servant.twilight.FireBeetleServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.PinchBeetleServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.SlimeBeetleServant;
import com.jaldatix.goetytwilight.config.ModConfig;
import com.jaldatix.goetytwilight.core.registry.ModBlocks;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import twilightforest.init.TFBlocks;
import twilightforest.init.TFItems;

public class BeetleNestBlockEntity extends TrainingBlockEntity {

    public BeetleNestBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(ModBlocks.BEETLE_NEST_BLOCK_ENTITY.get(), pPos, pBlockState);
    }

    /**
     * The client and server ticks both call the same instance tick; its particles are sent only
     * when the level is a ServerLevel.
     */
    public static void clientTick(Level level, BlockPos blockPos, BlockState blockState, BeetleNestBlockEntity blockEntity) {
        blockEntity.tick(level, blockPos, blockState, blockEntity);
    }

    public static void serverTick(Level level, BlockPos blockPos, BlockState blockState, BeetleNestBlockEntity blockEntity) {
        blockEntity.tick(level, blockPos, blockState, blockEntity);
    }

    @Override
    public void tick(Level level, BlockPos blockPos, BlockState blockState, TrainingBlockEntity blockEntity) {
        // The inherited tick runs first, so the checks below see the state it leaves behind.
        super.tick(level, blockPos, blockState, blockEntity);
        if (this.isTraining()) {
            if (this.trainTime != this.getMaxTrainTime()) {
                // While trainTime has not reached getMaxTrainTime, each tick has a 1 in 10 chance
                // of one block particle of this nest at its centre, with no spread or speed.
                if (level instanceof ServerLevel serverLevel && level.random.nextInt(10) == 0) {
                    serverLevel.sendParticles(
                            new BlockParticleOption(ParticleTypes.BLOCK, blockState), 
                            blockPos.getX() + 0.5D,
                            blockPos.getY() + 0.5D,
                            blockPos.getZ() + 0.5D,
                            1,
                            0.0D, 0.0D, 0.0D,
                            0.0D
                    );
                }
                // The bee loop sound plays on any tick where trainTime equals 20.
                if (this.trainTime == 20) {
                    level.playSound(null, this.getBlockPos(), SoundEvents.BEE_LOOP, SoundSource.BLOCKS, 1.0F, 1.0F);
                }
            } else {
                // Once trainTime equals getMaxTrainTime, the particle becomes a flame at a random
                // point inside the block, still at a 1 in 10 chance per tick.
                if (level instanceof ServerLevel serverLevel && level.random.nextInt(10) == 0) {
                    double x = this.worldPosition.getX() + level.random.nextDouble();
                    double y = this.worldPosition.getY() + level.random.nextDouble();
                    double z = this.worldPosition.getZ() + level.random.nextDouble();
                    serverLevel.sendParticles(ParticleTypes.FLAME, x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
                }
            }
        }
    }

    @Override
    public void setVariant(ItemStack itemStack, Level level, BlockPos blockPos) {
        // Without a level there is no random source to pick with, so the current variant is kept.
        if (level == null) {
            return;
        }
        
        List<EntityType<?>> availableTypes = new ArrayList<>();
        
        // Thresholds per beetle are passed to hasBlocks. Slime: 16 slime and 4 honey. Fire: 16
        // magma and 8 fire. Pinch: 4 ironwood, 4 steeleaf, 16 iron bars and 32 mazestone bricks.
        if (this.hasBlocks(block -> block.is(Blocks.SLIME_BLOCK), 16) && this.hasBlocks(block -> block.is(Blocks.HONEY_BLOCK), 4)) {
            availableTypes.add(ModEntityType.SLIME_BEETLE_SERVANT.get());
        }
        if (this.hasBlocks(block -> block.is(Blocks.MAGMA_BLOCK), 16) && this.hasBlocks(block -> block.is(Blocks.FIRE), 8)) {
            availableTypes.add(ModEntityType.FIRE_BEETLE_SERVANT.get());
        }
        if (this.hasBlocks(block -> block.is(TFBlocks.IRONWOOD_BLOCK.get()), 4)
                && this.hasBlocks(block -> block.is(TFBlocks.STEELEAF_BLOCK.get()), 4)
                && this.hasBlocks(block -> block.is(Blocks.IRON_BARS), 16)
                && this.hasBlocks(block -> block.is(TFBlocks.MAZESTONE_BRICK.get()), 32)) {
            availableTypes.add(ModEntityType.PINCH_BEETLE_SERVANT.get());
        }
        
        // Picks evenly among the qualifying types: if slime and fire both qualify, nextInt(2)
        // gives each a half chance. The entity is rewritten and synced only when the choice
        // differs from the current train mob.
        if (!availableTypes.isEmpty()) {
            EntityType<?> selectedType = availableTypes.get(level.random.nextInt(availableTypes.size()));
            if (this.getTrainMob() != selectedType) {
                this.setEntityType(selectedType);
                this.markUpdated();
            }
        } else {
            // An empty tag records that no beetle qualifies; startTraining checks for it and
            // stops.
            this.entityToSpawn = new CompoundTag();
            this.markUpdated();
        }
    }

    @Override
    public void startTraining(int amount, ItemStack itemStack) {
        // The variant is recomputed on every start, so changes to the surroundings can change the
        // beetle type.
        this.setVariant(itemStack, this.level, this.getBlockPos());

        // Stops before the inherited start when no entity type can be read from the tag, so no
        // training begins and no enter sound plays.
        if (this.entityToSpawn.isEmpty() || EntityType.by(this.entityToSpawn).isEmpty()) {
            return;
        }

        super.startTraining(amount, itemStack);
        
        if (this.level != null) {
            this.level.playSound(null, this.getBlockPos(), SoundEvents.BEEHIVE_ENTER, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
    }

    @Override
    public void playSpawnSound() {
        if (this.level != null) {
            this.level.playSound(null, this.getBlockPos(), SoundEvents.BEEHIVE_EXIT, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
    }

    @Override
    public int maxTrainAmount() {
        // A constant cap of 5 for the training amount.
        return 5;
    }

    @Override
    public boolean summonLimit() {
        int count = 0;
        // Counting happens only on the server with a known owner; otherwise count stays 0, and the
        // method returns true only if the configured limit is 0 or less.
        if (this.level instanceof ServerLevel serverLevel && this.getTrueOwner() != null) {
            for(Entity entity : serverLevel.getAllEntities()) {
                if (entity instanceof SlimeBeetleServant slimeBeetle) {
                    // Owners are compared by reference and dead beetles are skipped; all three
                    // beetle kinds add to one shared count across the level's entities.
                    if (slimeBeetle.getTrueOwner() == this.getTrueOwner() && slimeBeetle.isAlive()) {
                        ++count;
                    }
                } else if (entity instanceof FireBeetleServant fireBeetle) {
                    if (fireBeetle.getTrueOwner() == this.getTrueOwner() && fireBeetle.isAlive()) {
                        ++count;
                    }
                } else if (entity instanceof PinchBeetleServant pinchBeetle) {
                    if (pinchBeetle.getTrueOwner() == this.getTrueOwner() && pinchBeetle.isAlive()) {
                        ++count;
                    }
                }
            }
        }

        // With a limit of 3, an owner with two fire beetles and one pinch beetle alive gives a
        // count of 3, so the limit is reached.
        return count >= ModConfig.get(ModConfig.COMMON.BEETLE_SERVANT_LIMIT);
    }

    @Override
    public boolean isFuel(ItemStack itemStack) {
        // Only torchberries count as fuel.
        return itemStack.is(TFItems.TORCHBERRIES.get());
    }
}
