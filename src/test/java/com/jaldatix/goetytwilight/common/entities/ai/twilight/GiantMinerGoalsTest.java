/*
 * Checks that a giant miner servant mines only giant ores within its range, and only once it holds
 * a pickaxe. What it mines goes to its assigned chest, and once that chest is gone the loot goes
 * to its owner instead. A single test runs in three phases on one shared level: idle with an empty
 * hand, equipped by its owner, then with the chest removed. Each later phase ticks one step at a
 * time and stops as soon as loot shows up, giving up after 4000 ticks.
 */
package com.jaldatix.goetytwilight.common.entities.ai.twilight;

import static com.jaldatix.goetytwilight.common.entities.ai.twilight.DruidFarmerGoalTest.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetytwilight.TestGame;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.GiantMinerServant;
import com.jaldatix.goetytwilight.core.registry.ModBlocks;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;
import com.jaldatix.goetytwilight.core.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class GiantMinerGoalsTest {
    /**
     * The giant iron ore the miner is expected to reach, 10 blocks east of its spawn.
     */
    private static final BlockPos ORE = new BlockPos(10, 64, 0);
    private static final BlockPos CHEST = new BlockPos(-4, 64, 0);

    @Test
    void theMinerMinesGiantOresInRangeIntoItsChestAndOtherwiseBringsTheLootToItsOwner() {
        ServerLevel level = TestGame.newLevel();
        ServerPlayer owner = TestGame.newPlayer(level, "owner", 0.5, 64, 3.5);
        GiantMinerServant miner = ModEntityType.GIANT_MINER_SERVANT.get().create(level);
        miner.setTrueOwner(owner);
        miner.moveTo(0.5, 64, 0.5);
        miner.finalizeSpawn(level, level.getCurrentDifficultyAt(miner.blockPosition()), MobSpawnType.SPAWN_EGG, null);
        level.addFreshEntity(miner);
        level.setBlock(ORE, ModBlocks.GIANT_IRON_ORE.get().defaultBlockState(), 3);
        // A giant gold ore 30 blocks further south whose drop must never appear, so it counts as
        // out of range.
        level.setBlock(ORE.offset(0, 0, 30), ModBlocks.GIANT_GOLD_ORE.get().defaultBlockState(), 3);
        // An ordinary iron ore close by; its item must never appear either, so only giant ores are
        // mined.
        level.setBlock(new BlockPos(2, 64, -3), Blocks.IRON_ORE.defaultBlockState(), 3);
        level.setBlock(CHEST, Blocks.CHEST.defaultBlockState(), 3);
        Container chest = (Container) level.getBlockEntity(CHEST);
        miner.setChestPos(CHEST);
        Item loot = ModItems.GIANT_RAW_IRON.get();
        // With an empty main hand, 600 ticks must pass with nothing mined or carried.
        miner.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        TestGame.tick(level, 600);
        assertTrue(chest.isEmpty() && miner.getInventory().isEmpty());
        owner.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_PICKAXE));
        // Interacting with a pickaxe in hand hands it over: the owner's hand empties and the miner
        // holds the pickaxe.
        miner.interact(owner, InteractionHand.MAIN_HAND);
        assertTrue(owner.getMainHandItem().isEmpty() && miner.getMainHandItem().is(Items.IRON_PICKAXE));

        // Stops on the first tick that any loot reaches the chest.
        for (int i = 0; i < 4000 && count(chest, loot) == 0; i++) {
            TestGame.tick(level, 1);
        }
        assertTrue(count(chest, loot) > 0);
        assertTrue(miner.getInventory().isEmpty());
        // The giant ore is still in place after its loot is stored, so mining it does not remove
        // the block.
        assertTrue(level.getBlockState(ORE).is(ModBlocks.GIANT_IRON_ORE.get()));

        // Removing the chest block takes away the miner's store, so the next loot has to end up in
        // the owner's inventory.
        level.setBlock(CHEST, Blocks.AIR.defaultBlockState(), 3);
        for (int i = 0; i < 4000 && count(owner.getInventory(), loot) == 0; i++) {
            TestGame.tick(level, 1);
        }
        assertTrue(count(owner.getInventory(), loot) > 0);
        // Neither the out-of-range gold ore nor the ordinary iron ore has yielded anything,
        // whether in the owner's inventory or in the chest container object kept from before.
        for (Item other : new Item[] {ModItems.GIANT_RAW_GOLD.get(), Blocks.IRON_ORE.asItem()}) {
            assertEquals(0, count(owner.getInventory(), other) + count(chest, other));
        }
    }
}
