/*
 * Builds the towerwood borer nest training block with brown colour, hardness 2 and gravel sounds,
 * creates its towerwood borer nest block entity and supplies the ticker for it. Owner, feeding and
 * commands are handled by TrainingBlock, so this class only picks the block entity type and the
 * tick methods for client and server.
 */
package com.jaldatix.goetytwilight.common.blocks;

import com.jaldatix.goetytwilight.common.blocks.entities.TowerwoodBorerNestBlockEntity;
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
 * Trains towerwood borers from towerwood.
 */
public class TowerwoodBorerNestBlock extends TrainingBlock {

    public TowerwoodBorerNestBlock() {
        super(BlockBehaviour.Properties.of().mapColor(MapColor.TERRACOTTA_BROWN).strength(2.0F).sound(SoundType.GRAVEL));
    }

    @Nullable
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new TowerwoodBorerNestBlockEntity(pos, state);
    }

    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // A ticker comes back only for the registered borer nest type, otherwise null; clientTick
        // runs on the client and serverTick on the server, so both sides tick it.
        return createTickerHelper(type, ModBlocks.TOWERWOOD_BORER_NEST_BLOCK_ENTITY.get(), level.isClientSide ? TowerwoodBorerNestBlockEntity::clientTick : TowerwoodBorerNestBlockEntity::serverTick);
    }
}
