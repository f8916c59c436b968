/*
 * Builds the winter altar training block with stone colour, hardness 3 and stone sounds, creates
 * its winter altar block entity and supplies the ticker for it. Owner, feeding and commands come
 * from TrainingBlock, so this class only picks the block entity type and the tick methods for each
 * side.
 */
package com.jaldatix.goetytwilight.common.blocks;

import com.jaldatix.goetytwilight.common.blocks.entities.WinterAltarBlockEntity;
import com.jaldatix.goetytwilight.core.registry.ModBlocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

/**
 * Trains yetis from snow blocks.
 */
public class WinterAltarBlock extends TrainingBlock {

    public WinterAltarBlock() {
        super(BlockBehaviour.Properties.of().mapColor(MapColor.STONE).strength(3.0F).sound(SoundType.STONE));
    }

    @Nullable
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new WinterAltarBlockEntity(pos, state);
    }

    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The helper gives a ticker only for the registered winter altar type, otherwise null; the
        // client runs clientTick and the server serverTick.
        return createTickerHelper(type, ModBlocks.WINTER_ALTAR_BLOCK_ENTITY.get(), level.isClientSide ? WinterAltarBlockEntity::clientTick : WinterAltarBlockEntity::serverTick);
    }
}
