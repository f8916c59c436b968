/*
 * Runs giant ore placement for ten seeds in a 20-block cube of stone and air with one dirt block,
 * inside a box from 2 to 17 on each axis. For each seed it checks that every giant ore block lies
 * in the box and groups the blocks into cubes aligned to 4. There must be at most three cubes,
 * each filled wholly with one block, and the dirt must be untouched. Across all seeds the three
 * giant ores must each appear, and each must drop exactly one of its giant raw items.
 */
package com.jaldatix.goetytwilight.common.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetytwilight.TestGame;
import com.jaldatix.goetytwilight.core.registry.ModBlocks;
import com.jaldatix.goetytwilight.core.registry.ModItems;
import com.jaldatix.goetytwilight.core.registry.ModTags;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import org.junit.jupiter.api.Test;
import twilightforest.block.GiantBlock;

class GiantOreCavePlacerTest {
    @Test
    void placesWholeAlignedCubesOfGiantOreInStoneAndAirInsideTheBoxOnly() {
        // Corners are inclusive; the only 4-aligned cubes wholly inside are those starting at 4, 8
        // or 12 on each axis.
        BoundingBox box = new BoundingBox(2, 2, 2, 17, 17, 17);
        // 5+5+5 is odd, an air cell in the checkerboard, so dirt sits among air and stone and must
        // not be overwritten.
        BlockPos dirt = new BlockPos(5, 5, 5);
        Set<Block> placed = new HashSet<>();
        for (long seed = 0; seed < 10; seed++) {
            ServerLevel level = TestGame.newLevel();
            // Stone and air in a checkerboard, so every cell of air has stone beside it.
            for (BlockPos pos : BlockPos.betweenClosed(BlockPos.ZERO, new BlockPos(19, 19, 19))) {
                if ((pos.getX() + pos.getY() + pos.getZ()) % 2 == 0) {
                    // Flag 2 sets the block without notifying neighbours.
                    level.setBlock(pos.immutable(), Blocks.STONE.defaultBlockState(), 2);
                }
            }
            level.setBlock(dirt, Blocks.DIRT.defaultBlockState(), 2);
            // A seeded random source makes each of the ten runs repeatable.
            GiantOreCavePlacer.placeGiantOres(level, RandomSource.create(seed), box);

            Map<BlockPos, Block> cubes = new HashMap<>();
            for (BlockPos pos : BlockPos.betweenClosed(BlockPos.ZERO, new BlockPos(19, 19, 19))) {
                if (level.getBlockState(pos).is(ModTags.Blocks.GIANT_ORES)) {
                    assertTrue(box.isInside(pos), pos.toString());
                    // Clearing the low two bits rounds each coordinate down to a multiple of 4, so
                    // (13, 6, 9) maps to the cube at (12, 4, 8); the map keeps the last ore seen
                    // per cube, and the loop below checks the rest.
                    cubes.put(new BlockPos(pos.getX() & ~3, pos.getY() & ~3, pos.getZ() & ~3), level.getBlockState(pos).getBlock());
                }
            }
            assertTrue(cubes.size() <= 3, cubes.toString());
            for (Map.Entry<BlockPos, Block> cube : cubes.entrySet()) {
                // Every position getVolume yields for the cube's corner must hold that cube's ore,
                // so partly filled cubes fail.
                for (BlockPos pos : GiantBlock.getVolume(cube.getKey())) {
                    assertSame(cube.getValue(), level.getBlockState(pos).getBlock(), pos.toString());
                }
            }
            assertSame(Blocks.DIRT, level.getBlockState(dirt).getBlock());
            placed.addAll(cubes.values());
        }
        // Over ten seeds, all three ores and no other block must have been placed.
        assertEquals(Set.of(ModBlocks.GIANT_IRON_ORE.get(), ModBlocks.GIANT_GOLD_ORE.get(), ModBlocks.GIANT_COPPER_ORE.get()), placed);

        for (Map.Entry<Block, ?> ore : Map.of(ModBlocks.GIANT_IRON_ORE.get(), ModItems.GIANT_RAW_IRON.get(),
                ModBlocks.GIANT_GOLD_ORE.get(), ModItems.GIANT_RAW_GOLD.get(),
                ModBlocks.GIANT_COPPER_ORE.get(), ModItems.GIANT_RAW_COPPER.get()).entrySet()) {
            // Dropped with no block entity, no breaking entity and an empty tool.
            List<ItemStack> drops = Block.getDrops(ore.getKey().defaultBlockState(), TestGame.newLevel(), BlockPos.ZERO, null, null, ItemStack.EMPTY);
            assertEquals(1, drops.size());
            assertSame(ore.getValue(), drops.get(0).getItem());
        }
    }
}
