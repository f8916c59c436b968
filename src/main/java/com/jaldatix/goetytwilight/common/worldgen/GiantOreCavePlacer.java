/*
 * Scatters one to three giant ore clusters inside a structure piece's bounding box during world
 * generation. Each attempt picks a random air block and finds a touching overworld base-stone
 * block. It snaps that stone's coordinates down to a multiple of four. It places a weighted-random
 * giant ore over GiantBlock's volume for that corner, but only if the whole volume lies in the box
 * and holds only stone or air.
 */
package com.jaldatix.goetytwilight.common.worldgen;

import com.jaldatix.goetytwilight.core.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

import twilightforest.block.GiantBlock;

public final class GiantOreCavePlacer {

    private GiantOreCavePlacer() {
    }

    public static void placeGiantOres(WorldGenLevel world, RandomSource rand, BoundingBox sbb) {
        int count = 1 + rand.nextInt(3);
        // The bound uses the current count, so each success shrinks the remaining budget. With
        // count 3, a success at attempt 40 drops count to 2 and the bound to 32, which ends the
        // loop.
        for (int attempt = 0; attempt < count * 16 && count > 0; ++attempt) {
            BlockPos pos = new BlockPos(sbb.minX() + rand.nextInt(sbb.getXSpan()),
                    sbb.minY() + rand.nextInt(sbb.getYSpan()),
                    sbb.minZ() + rand.nextInt(sbb.getZSpan()));
            if (!world.getBlockState(pos).isAir()) {
                continue;
            }
            BlockPos stonePos = null;
            // Directions are tried in Direction.values() order, and the first stone neighbour
            // wins.
            for (Direction direction : Direction.values()) {
                BlockPos neighbor = pos.relative(direction);
                if (world.getBlockState(neighbor).is(BlockTags.BASE_STONE_OVERWORLD)) {
                    stonePos = neighbor;
                    break;
                }
            }
            if (stonePos == null) {
                continue;
            }
            // Clearing the low two bits rounds toward negative infinity, so x 6 gives 4 and x -5
            // gives -8. This keeps every placed ore on one shared grid aligned to 4.
            BlockPos corner = new BlockPos(stonePos.getX() & ~3, stonePos.getY() & ~3, stonePos.getZ() & ~3);
            if (canPlace(world, corner, sbb)) {
                placeOre(world, corner, pickOre(rand));
                --count;
            }
        }
    }

    private static boolean canPlace(WorldGenLevel world, BlockPos corner, BoundingBox sbb) {
        for (BlockPos pos : GiantBlock.getVolume(corner)) {
            if (!sbb.isInside(pos)) {
                return false;
            }
            BlockState state = world.getBlockState(pos);
            if (!state.is(BlockTags.BASE_STONE_OVERWORLD) && !state.isAir()) {
                return false;
            }
        }
        return true;
    }

    private static void placeOre(WorldGenLevel world, BlockPos corner, Block ore) {
        for (BlockPos pos : GiantBlock.getVolume(corner)) {
            BlockState state = world.getBlockState(pos);
            if (!state.is(BlockTags.BASE_STONE_OVERWORLD) && !state.isAir()) {
                continue;
            }
            // Flag 2 sends the change to clients. Air cells inside the volume are filled too,
            // including the random air block that started the attempt.
            world.setBlock(pos, ore.defaultBlockState(), 2);
        }
    }

    private static Block pickOre(RandomSource rand) {
        // Rolls 0-4 give iron (50%), 5-7 give gold (30%) and 8-9 give copper (20%).
        int roll = rand.nextInt(10);
        if (roll < 5) return ModBlocks.GIANT_IRON_ORE.get();
        if (roll < 8) return ModBlocks.GIANT_GOLD_ORE.get();
        return ModBlocks.GIANT_COPPER_ORE.get();
    }
}
