/*
 * Runs a skeleton druid servant through long stretches of server ticks on a grass floor around the
 * origin and checks what its farming work leaves behind. The tests cover tilling and sowing beside
 * water, harvesting a ripe crop, storing produce and surplus seeds in its assigned chest, swapping
 * a held item for a hoe from that chest, and emptying a full inventory before it harvests again.
 * Each test builds the floor and chest with chest before druid spawns the servant and points it at
 * that chest, so the chest block must exist first. Results are read through count, which other
 * tests in the package import as well.
 */
package com.jaldatix.goetytwilight.common.entities.ai.twilight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetytwilight.TestGame;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.SkeletonDruidServant;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;

import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import org.junit.jupiter.api.Test;

class DruidFarmerGoalTest {
    /**
     * Part of the floor layer at y 63, 4 blocks east of the druid's spawn, so any farmland the
     * druid tills must lie within x 0 to 8 and z -4 to 4.
     */
    private static final BlockPos WATER = new BlockPos(4, 63, 0);
    /**
     * Stands on top of the floor, 3 blocks west of the spawn point; druid assigns this position to
     * the servant.
     */
    private static final BlockPos CHEST = new BlockPos(-3, 64, 0);
    /**
     * A floor block 3 blocks north of the spawn that the test itself turns into farmland under a
     * ripe crop, so the planted count below leaves it out.
     */
    private static final BlockPos RIPE = new BlockPos(0, 63, -3);

    @Test
    void theDruidTillsNearWaterPlantsHarvestsStoresInItsChestAndRefillsFromIt() {
        ServerLevel level = TestGame.newLevel();
        ChestBlockEntity chest = chest(level);
        // The water replaces one grass block of the floor, giving the druid a place to till
        // around.
        level.setBlock(WATER, Blocks.WATER.defaultBlockState(), 3);
        level.setBlock(RIPE, Blocks.FARMLAND.defaultBlockState(), 3);
        // Age 7 is the highest wheat age, so this crop is ripe for harvest.
        level.setBlock(RIPE.above(), ((CropBlock) Blocks.WHEAT).getStateForAge(7), 3);
        // These 3 seeds, the 2 the druid carries and any the harvest drops must all be used up,
        // since the chest and the druid both end with none.
        chest.setItem(0, new ItemStack(Items.WHEAT_SEEDS, 3));

        SkeletonDruidServant druid = druid(level);
        druid.getInventory().setItem(0, new ItemStack(Items.WHEAT_SEEDS, 2));

        // One long run covers fetching seeds, tilling, sowing, harvesting and storing, with
        // nothing checked in between.
        TestGame.tick(level, 3000);

        // Age 0 means the ripe wheat was harvested and sown again; getValue would throw if the
        // block above RIPE were no longer wheat.
        assertEquals(0, level.getBlockState(RIPE.above()).getValue(CropBlock.AGE));
        // Exactly one wheat from the single ripe crop has to reach the chest.
        assertEquals(1, count(chest, Items.WHEAT));
        assertEquals(0, count(chest, Items.WHEAT_SEEDS));
        // Scans the same 17 by 17 square that chest paved, counting only farmland the druid made.
        int planted = 0;
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                BlockPos pos = new BlockPos(x, 63, z);
                if (level.getBlockState(pos).is(Blocks.FARMLAND) && !pos.equals(RIPE)) {
                    // Every tilled block has to be within 4 blocks of the water on both axes, and
                    // each one must carry wheat.
                    assertTrue(Math.abs(x - WATER.getX()) <= 4 && Math.abs(z) <= 4, pos.toString());
                    assertTrue(level.getBlockState(pos.above()).is(Blocks.WHEAT), pos.toString());
                    planted++;
                }
            }
        }
        // At least 5 new plots is the least the seeds available over the run have to fill.
        assertTrue(planted >= 5, "planted " + planted);
        // The druid is left with no seeds to plant.
        assertTrue(druid.findSeedStack().isEmpty());
    }

    @Test
    void aDruidFetchingAHoeLeavesWhatItHeldInTheChest() {
        ServerLevel level = TestGame.newLevel();
        ChestBlockEntity chest = chest(level);
        chest.setItem(0, new ItemStack(Items.GOLDEN_HOE));
        SkeletonDruidServant druid = druid(level);
        druid.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));

        TestGame.tick(level, 600);

        assertTrue(druid.getMainHandItem().is(Items.GOLDEN_HOE));
        assertEquals(1, count(chest, Items.IRON_SWORD));
    }

    @Test
    void aDruidWithNoRoomLeftStoresItsHarvestBeforeHarvestingAgain() {
        ServerLevel level = TestGame.newLevel();
        ChestBlockEntity chest = chest(level);
        level.setBlock(RIPE, Blocks.FARMLAND.defaultBlockState(), 3);
        level.setBlock(RIPE.above(), ((CropBlock) Blocks.WHEAT).getStateForAge(7), 3);
        SkeletonDruidServant druid = druid(level);
        IntStream.range(0, 27).forEach(i -> druid.getInventory().setItem(i, new ItemStack(Items.WHEAT, 64)));

        TestGame.tick(level, 1200);

        assertTrue(count(chest, Items.WHEAT) > 18 * 64, "stored " + count(chest, Items.WHEAT));
        assertEquals(0, level.getBlockState(RIPE.above()).getValue(CropBlock.AGE));
    }

    /** A grass floor around the origin with the druid's chest on it. */
    private static ChestBlockEntity chest(ServerLevel level) {
        // Paves x and z from -8 to 8 at y 63, so the servant stands at y 64.
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                level.setBlock(new BlockPos(x, 63, z), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
            }
        }
        // Placing the chest block creates its block entity, which the cast on the next line
        // depends on.
        level.setBlock(CHEST, Blocks.CHEST.defaultBlockState(), 3);
        return (ChestBlockEntity) level.getBlockEntity(CHEST);
    }

    /**
     * Spawns the druid at the centre of the origin block as if from a spawn egg, adds it to the
     * level and only then gives it the chest position.
     */
    private static SkeletonDruidServant druid(ServerLevel level) {
        SkeletonDruidServant druid = ModEntityType.SKELETON_DRUID_SERVANT.get().create(level);
        druid.moveTo(0.5, 64, 0.5);
        druid.finalizeSpawn(level, level.getCurrentDifficultyAt(druid.blockPosition()), MobSpawnType.SPAWN_EGG, null);
        level.addFreshEntity(druid);
        druid.setChestPos(CHEST);
        return druid;
    }

    /**
     * Adds up the counts of the stacks of item across every slot, giving 0 for an empty container
     * or one without the item; it works on player inventories too, because they are containers.
     */
    static int count(Container container, Item item) {
        return IntStream.range(0, container.getContainerSize()).map(i -> container.getItem(i).is(item) ? container.getItem(i).getCount() : 0).sum();
    }
}
