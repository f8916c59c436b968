/*
 * Static checks for farming-style block work: whether an item is a plantable seed, whether a crop
 * is fully grown, whether a block can hold or be tilled into soil, whether water lies nearby, and
 * whether a block counts as vegetation. Tilling first consults a fixed table of dirt-type blocks.
 * Only for other blocks does it fall back to the NeoForge tool-modification hook, which it calls
 * with simulate set to true.
 */
package com.jaldatix.goetytwilight.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.util.TriState;

public class PlantUtil {

    private PlantUtil() {
    }

    public static boolean isPlantableSeed(LevelReader level, BlockPos pos, ItemStack stack) {
        // Crop and stem items count as seeds without any position check. Other bonemealable blocks
        // count only if their default state can survive at pos. Anything else, including an empty
        // stack or a non-block item, gives false.
        if (!stack.isEmpty() && stack.getItem() instanceof BlockItem blockItem) {
            Block block = blockItem.getBlock();
            if (!(block instanceof CropBlock) && !(block instanceof StemBlock)) {
                if (block instanceof BonemealableBlock) {
                    return block.defaultBlockState().canSurvive(level, pos);
                }
                return false;
            }
            return true;
        }
        return false;
    }

    public static boolean isMatureCrop(BlockState state) {
        Block block = state.getBlock();
        // Only CropBlock has its age checked, so stems and other plants always report not mature.
        if (block instanceof CropBlock cropBlock) {
            return cropBlock.isMaxAge(state);
        }
        return false;
    }

    public static boolean isPlantableSoil(LevelReader level, BlockPos pos) {
        return isPlantableSoil(level, pos, level.getBlockState(pos));
    }

    public static boolean isPlantableSoil(LevelReader level, BlockPos pos, BlockState state) {
        if (state.getBlock() instanceof FarmBlock) {
            return true;
        }
        // Asks the block whether it would hold wheat on its top face. Only an explicit
        // TriState.TRUE counts, so DEFAULT and FALSE both mean not soil.
        return state.canSustainPlant(level, pos, Direction.UP, Blocks.WHEAT.defaultBlockState()) == TriState.TRUE;
    }

    public static boolean isTillable(BlockState state, UseOnContext context) {
        return getTillResult(state, context) != null;
    }

    public static boolean isTillable(Level level, BlockPos pos, BlockState state, ItemStack hoe) {
        if (getVanillaTillState(state) != null) {
            return true;
        }
        // A context with no player, hitting the top face at the block centre with the given hoe
        // stack, lets the hook be queried without a real click.
        UseOnContext context = new UseOnContext(level, null, InteractionHand.MAIN_HAND, hoe,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        return state.getToolModifiedState(context, ItemAbilities.HOE_TILL, true) != null;
    }

    public static BlockState getTillResult(BlockState state, UseOnContext context) {
        BlockState vanilla = getVanillaTillState(state);
        if (vanilla != null) {
            return vanilla;
        }
        // The hook is reached only when the fixed table below has no entry for the block.
        return state.getToolModifiedState(context, ItemAbilities.HOE_TILL, true);
    }

    private static BlockState getVanillaTillState(BlockState state) {
        Block block = state.getBlock();
        // Dirt, grass and path till to farmland, while coarse dirt, rooted dirt and mud till to
        // plain dirt. A non-null result here is returned without calling the NeoForge hook, so the
        // hook is never asked about these blocks.
        if (block == Blocks.DIRT || block == Blocks.GRASS_BLOCK || block == Blocks.DIRT_PATH) {
            return Blocks.FARMLAND.defaultBlockState();
        }
        if (block == Blocks.COARSE_DIRT || block == Blocks.ROOTED_DIRT) {
            return Blocks.DIRT.defaultBlockState();
        }
        if (block == Blocks.MUD) {
            return Blocks.DIRT.defaultBlockState();
        }
        return null;
    }

    public static boolean isNearWater(LevelReader level, BlockPos pos) {
        // Scans a 9 by 9 square at pos's level and one level above, 162 positions in all. It
        // returns on the first water fluid, and waterlogged blocks also report a water fluid
        // state.
        for (BlockPos nearbyPos : BlockPos.betweenClosed(pos.offset(-4, 0, -4), pos.offset(4, 1, 4))) {
            if (level.getFluidState(nearbyPos).is(FluidTags.WATER)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVegetation(BlockState state) {
        // True for any block in the replaceable tag and for any BushBlock or VineBlock subclass.
        return state.is(BlockTags.REPLACEABLE)
                || state.getBlock() instanceof BushBlock
                || state.getBlock() instanceof VineBlock;
    }
}
