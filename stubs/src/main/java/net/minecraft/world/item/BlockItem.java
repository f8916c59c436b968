// Stand-in for Minecraft (the item that places a block): only what the mod calls.
package net.minecraft.world.item;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    /** Also becomes the block's item (Block.asItem), as registering a block item does in the game. */
    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() {
        return block;
    }

    /** Hands the stack's data to the placed block's block entity; nothing by default. */
    protected boolean updateCustomBlockEntityTag(BlockPos pos, Level level, @Nullable Player player, ItemStack stack, BlockState state) {
        return false;
    }

    /** Places the block against the clicked face. */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        return place(new BlockPlaceContext(context));
    }

    /**
     * Places the block where the context says, if that space can be replaced and the block can
     * stand there; one item is used up (not by a creative player). SUCCESS on the client, CONSUME
     * on the server, FAIL when nothing was placed.
     */
    public InteractionResult place(BlockPlaceContext context) {
        if (!context.canPlace()) {
            return InteractionResult.FAIL;
        }
        Level level = context.getLevel();
        BlockState state = block.getStateForPlacement(context);
        if (state == null || !state.canSurvive(level, context.getClickedPos())) {
            return InteractionResult.FAIL;
        }
        if (!level.setBlock(context.getClickedPos(), state, 11)) {
            return InteractionResult.FAIL;
        }
        Player player = context.getPlayer();
        updateCustomBlockEntityTag(context.getClickedPos(), level, player, context.getItemInHand(), state);
        block.setPlacedBy(level, context.getClickedPos(), state, player, context.getItemInHand());
        if (player == null || !player.getAbilities().instabuild) {
            context.getItemInHand().shrink(1);
        }
        return level.isClientSide ? InteractionResult.SUCCESS : InteractionResult.CONSUME;
    }
}
