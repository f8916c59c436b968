/*
 * Defines a thorn block that records the axis it runs along and holds one starting duration per
 * block instance, so thorns with different lifetimes need separate registrations. Each placed
 * thorn gets a thorn block entity, and only the server ticks it, so the hurting and removal run
 * there alone.
 */
package com.jaldatix.goetytwilight.common.blocks;

import com.jaldatix.goetytwilight.common.blocks.entities.ThornBlockEntity;
import com.jaldatix.goetytwilight.core.registry.ModBlocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * A thorn stem along one axis. Its block entity hurts what is inside it and removes it when its
 * duration runs out.
 */
public class ThornBlock extends BaseEntityBlock {
    /**
     * The shared vanilla axis property, with the values X, Y and Z.
     */
    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.AXIS;
    // The duration, in ticks, that a placed thorn starts with; 0 keeps it until it is broken.
    private final int duration;

    public ThornBlock(BlockBehaviour.Properties properties, int duration) {
        super(properties);
        this.duration = duration;
        // A thorn placed with no other state runs upright along Y.
        this.registerDefaultState(this.stateDefinition.any().setValue(AXIS, Direction.Axis.Y));
    }

    public int getDuration() {
        return this.duration;
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Without adding AXIS here, the default state set in the constructor could not hold it.
        builder.add(AXIS);
    }

    @Nullable
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ThornBlockEntity(pos, state);
    }

    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The client gets no ticker at all; on the server the ticker exists only when the type
        // matches the registered thorn block entity type.
        return level.isClientSide ? null : createTickerHelper(type, ModBlocks.THORN_BLOCK_ENTITY.get(), ThornBlockEntity::tick);
    }

    public RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock defaults to an invisible render shape, so MODEL is needed for the
        // block's model to be drawn.
        return RenderShape.MODEL;
    }
}
