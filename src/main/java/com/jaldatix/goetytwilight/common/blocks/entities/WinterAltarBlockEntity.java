/*
 * Runs an altar that trains only yeti servants and accepts only snow blocks as fuel. Both tick
 * entry points call the same tick, which runs the base training tick and then adds snow effects on
 * top. While training runs and trainTime differs from the maximum, the altar sometimes throws
 * block-break particles and plays a snow sound at tick 20. Once trainTime reaches the maximum, it
 * drifts snowflakes instead. summonLimit counts the owner's living yeti servants against a config
 * value. startTraining forces the yeti type before the base training starts.
 */
package com.jaldatix.goetytwilight.common.blocks.entities;

import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.YetiServant;
import com.jaldatix.goetytwilight.config.ModConfig;
import com.jaldatix.goetytwilight.core.registry.ModBlocks;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import twilightforest.init.TFSounds;

public class WinterAltarBlockEntity extends TrainingBlockEntity {
    public WinterAltarBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.WINTER_ALTAR_BLOCK_ENTITY.get(), pos, state);
        this.setEntityType(ModEntityType.YETI_SERVANT.get());
    }

    /**
     * Client and server both run the same tick, but the particle branches below check for
     * ServerLevel, so particles only come from the server side.
     */
    public static void clientTick(Level level, BlockPos blockPos, BlockState blockState, WinterAltarBlockEntity blockEntity) {
        blockEntity.tick(level, blockPos, blockState, blockEntity);
    }

    public static void serverTick(Level level, BlockPos blockPos, BlockState blockState, WinterAltarBlockEntity blockEntity) {
        blockEntity.tick(level, blockPos, blockState, blockEntity);
    }

    @Override
    public void tick(Level level, BlockPos blockPos, BlockState blockState, TrainingBlockEntity blockEntity) {
        super.tick(level, blockPos, blockState, blockEntity);
        if (this.isTraining()) {
            if (this.trainTime != this.getMaxTrainTime()) {
                // nextInt(10) == 0 gives about a one in ten chance per tick, so the particles
                // appear in bursts rather than every tick.
                if (level instanceof ServerLevel serverLevel && level.random.nextInt( 10) == 0) {
                    ServerParticleUtil.blockBreakParticles(new BlockParticleOption(ParticleTypes.BLOCK, blockState), blockPos, blockState, serverLevel);
                }
                // Fires only on a tick where trainTime is exactly 20, not on every tick past it.
                if (this.trainTime == 20) {
                    level.playSound(null, this.getBlockPos(), SoundEvents.SNOW_BREAK, SoundSource.BLOCKS, 1.0F, 1.0F);
                }
            } else {
                // Reached only when trainTime equals getMaxTrainTime().
                if (level instanceof ServerLevel serverLevel && level.random.nextInt( 10) == 0) {
                    // Adds a random offset in [0, 1) to each axis so the flake spawns somewhere
                    // inside the block's cube; a block at x = 10 gets an x between 10 and 11.
                    double x = this.worldPosition.getX() + level.random.nextDouble();
                    double y = this.worldPosition.getY() + level.random.nextDouble();
                    double z = this.worldPosition.getZ() + level.random.nextDouble();
                    // Count 1 with zero spread and zero speed sends a single motionless flake at
                    // the chosen point.
                    serverLevel.sendParticles(ParticleTypes.SNOWFLAKE, x, y, z, 1, 0, 0, 0, 0);
                }
            }
        }
    }

    @Override
    public void setVariant(ItemStack stack, Level level, BlockPos pos) {
        // The stack and position are ignored. The type is reset to yeti only when it differs, so
        // markUpdated runs only on a real change.
        if (this.getTrainMob() != ModEntityType.YETI_SERVANT.get()) {
            this.setEntityType(ModEntityType.YETI_SERVANT.get());
            markUpdated();
        }
    }

    @Override
    public void startTraining(int amount, ItemStack fuel) {
        // The variant is set before super.startTraining so the base method already sees the yeti
        // type.
        this.setVariant(fuel, this.level, this.getBlockPos());
        super.startTraining(amount, fuel);
        // The level can be null before the block entity is placed, so the sound is skipped then.
        if (this.level != null) {
            this.level.playSound(null, this.getBlockPos(), ModSounds.ALTAR_START.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
        }
    }

    @Override
    public void playSpawnSound() {
        if (this.level != null) {
            this.level.playSound(null, this.getBlockPos(), TFSounds.YETI_GROWL.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
        }
    }

    @Override
    public int maxTrainAmount() {
        return 5;
    }

    @Override
    public boolean summonLimit() {
        int count = 0;
        // On the client, or with no owner, count stays 0, so the limit is reached only if the
        // configured value is 0 or below.
        if (this.level instanceof ServerLevel serverLevel && this.getTrueOwner() != null) {
            // Scans every entity in the level on each call, so the cost grows with the entity
            // count.
            for (Entity entity : serverLevel.getAllEntities()) {
                // Owners are compared by reference, and dead servants are not counted.
                if (entity instanceof YetiServant servant && servant.getTrueOwner() == this.getTrueOwner() && servant.isAlive()) {
                    ++count;
                }
            }
        }

        return count >= ModConfig.get(ModConfig.COMMON.YETI_SERVANT_LIMIT);
    }

    @Override
    public boolean isFuel(ItemStack itemStack) {
        return itemStack.is(Items.SNOW_BLOCK);
    }
}
