/*
 * Routes player actions to the training block entity: placing records the placer as owner, using a
 * held item calls feed with that stack, and using an empty hand calls command. Subclasses supply
 * the block entity and its ticker. Every handler first checks that the block entity at the
 * position is a training block entity and otherwise does nothing or passes.
 */
package com.jaldatix.goetytwilight.common.blocks;

import com.jaldatix.goetytwilight.common.blocks.entities.TrainingBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A block whose training block entity trains servants. The player who places it owns it; a click
 * with an item feeds the item to it and one with an empty hand commands it.
 */
public abstract class TrainingBlock extends BaseEntityBlock {

    protected TrainingBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // With no living placer no owner is set here.
        if (placer != null && level.getBlockEntity(pos) instanceof TrainingBlockEntity blockEntity) {
            blockEntity.setOwner(placer);
        }
    }

    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        if (level.getBlockEntity(pos) instanceof TrainingBlockEntity blockEntity) {
            // The block entity's result decides the click; when it returns
            // PASS_TO_DEFAULT_BLOCK_INTERACTION the game goes on to useWithoutItem.
            return blockEntity.feed(player, stack);
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (level.getBlockEntity(pos) instanceof TrainingBlockEntity blockEntity) {
            return blockEntity.command(player);
        }
        return InteractionResult.PASS;
    }

    /**
     * BaseEntityBlock defaults to an invisible shape, so MODEL is needed for the block to be
     * drawn.
     */
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }
}
