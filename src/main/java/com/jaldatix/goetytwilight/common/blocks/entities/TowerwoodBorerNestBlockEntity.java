/*
 * Specialises the training block to a single mob: the constructor and setVariant pin the spawn
 * type to the towerwood borer servant whatever the fuel, isFuel accepts only towerwood, and at
 * most five trainings can be queued. summonLimit holds finished borers back while the owner
 * already has the configured number alive. The client and server tick hooks share one tick, and
 * the block sounds like a beehive when fed and when a borer comes out.
 */
package com.jaldatix.goetytwilight.common.blocks.entities;

import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.TowerwoodBorerServant;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import twilightforest.init.TFBlocks;

/**
 * Training nest that always trains towerwood borer servants and takes towerwood as fuel.
 */
public class TowerwoodBorerNestBlockEntity extends TrainingBlockEntity {
    public TowerwoodBorerNestBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.TOWERWOOD_BORER_NEST_BLOCK_ENTITY.get(), pos, state);
        this.setEntityType(ModEntityType.TOWERWOOD_BORER_SERVANT.get());
    }

    public static void clientTick(Level level, BlockPos blockPos, BlockState blockState, TowerwoodBorerNestBlockEntity blockEntity) {
        // The base tick returns at once on the client and the particles need a ServerLevel, so
        // this call does nothing on the client side.
        blockEntity.tick(level, blockPos, blockState, blockEntity);
    }

    public static void serverTick(Level level, BlockPos blockPos, BlockState blockState, TowerwoodBorerNestBlockEntity blockEntity) {
        blockEntity.tick(level, blockPos, blockState, blockEntity);
    }

    @Override
    public void tick(Level level, BlockPos blockPos, BlockState blockState, TrainingBlockEntity blockEntity) {
        // The base tick runs first, so the checks below see this tick's trainTime. A nest holding
        // a finished borer at full time, whether waiting for a signal or held by the limit, fails
        // the trainTime check and sheds no particles.
        super.tick(level, blockPos, blockState, blockEntity);
        // The nest sheds its own break particles on about 1 tick in 10 while a borer grows.
        if (this.isTraining() && this.trainTime != this.getMaxTrainTime()
                && level instanceof ServerLevel serverLevel && level.random.nextInt(10) == 0) {
            ServerParticleUtil.blockBreakParticles(new BlockParticleOption(ParticleTypes.BLOCK, blockState), blockPos, blockState, serverLevel);
        }
    }

    @Override
    public void setVariant(ItemStack stack, Level level, BlockPos pos) {
        // Only an actual change is sent to clients through markUpdated, and the fuel stack plays
        // no part.
        if (this.getTrainMob() != ModEntityType.TOWERWOOD_BORER_SERVANT.get()) {
            this.setEntityType(ModEntityType.TOWERWOOD_BORER_SERVANT.get());
            this.markUpdated();
        }
    }

    @Override
    public void startTraining(int amount, ItemStack fuel) {
        // The type is pinned before the base method adds the training and caps the total at
        // maxTrainAmount().
        this.setVariant(fuel, this.level, this.getBlockPos());
        super.startTraining(amount, fuel);
        if (this.level != null) {
            // The sound plays even when the cap left the training count unchanged. A null player
            // sends it to every nearby listener.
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
        // Since each towerwood adds one training, a nest holds at most five queued borers.
        return 5;
    }

    @Override
    public boolean summonLimit() {
        int count = 0;
        // A client level or an owner who is not loaded leaves count at 0, so the limit is reached
        // only if the configured value is 0 or less.
        if (this.level instanceof ServerLevel serverLevel && this.getTrueOwner() != null) {
            for (Entity entity : serverLevel.getAllEntities()) {
                // Walks every entity in the server level and compares owners by reference. For
                // example, with a limit of 3 and 3 living borers, the nest holds at full time.
                if (entity instanceof TowerwoodBorerServant servant && servant.getTrueOwner() == this.getTrueOwner() && servant.isAlive()) {
                    ++count;
                }
            }
        }
        return count >= ModConfig.get(ModConfig.COMMON.TOWERWOOD_BORER_SERVANT_LIMIT);
    }

    @Override
    public boolean isFuel(ItemStack itemStack) {
        // Only the towerwood block's item counts, so feed passes any other item on to the default
        // interaction.
        return itemStack.is(TFBlocks.TOWERWOOD.get().asItem());
    }
}
