/*
 * Checks how players handle a skeleton druid servant and how it chooses its attack. Only its
 * owner, with an empty hand, opens its 27-slot inventory, and the menu stops being valid once the
 * owner walks off. Only the owner can swap its held item, feed it seeds one per use, or point it
 * at an overworld chest with a waystone. In combat the held item decides the attack: a hoe fires
 * nature bolts, a bow fires arrows, and a sword sends it in to hit.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import static com.jaldatix.goetytwilight.common.entities.servant.twilight.Servants.give;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetytwilight.TestGame;
import com.jaldatix.goetytwilight.core.registry.ModSpawnEggs;

import java.util.Map;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import twilightforest.entity.projectile.NatureBolt;

class SkeletonDruidServantTest {
    /**
     * Each call hatches the druid into a fresh level with its own owner, so no test sees another
     * test's druid.
     */
    private static SkeletonDruidServant druid() {
        return Servants.hatch(ModSpawnEggs.SKELETON_DRUID_SERVANT_SPAWN_EGG);
    }

    @Test
    void anEmptyHandedOwnerOpensTheDruidsTwentySevenSlotsAndNoOneElseDoes() {
        SkeletonDruidServant druid = druid();
        ServerPlayer owner = (ServerPlayer) druid.getTrueOwner();
        ServerPlayer stranger = TestGame.newPlayer((ServerLevel) druid.level(), "stranger", 1.5, 64, 0.5);
        // The last slot holds a stack so that the menu's slot 26 can be checked against the very
        // same object.
        druid.getInventory().setItem(26, new ItemStack(Items.WHEAT, 5));

        give(stranger, druid, ItemStack.EMPTY);
        assertFalse(stranger.containerMenu instanceof SkeletonDruidServantMenu);
        give(owner, druid, ItemStack.EMPTY);
        SkeletonDruidServantMenu menu = (SkeletonDruidServantMenu) owner.containerMenu;
        assertSame(druid, menu.getDruid());
        // The druid's 27 slots plus 36 more for the player's inventory.
        assertEquals(27 + 36, menu.slots.size());
        assertSame(druid.getInventory().getItem(26), menu.getSlot(26).getItem());
        assertTrue(menu.stillValid(owner));
        // Moving to x 20 takes the owner far from the druid, which was hatched near x 3.5.
        owner.moveTo(20, 64, 0);
        assertFalse(menu.stillValid(owner));
    }

    @Test
    void theOwnerHandsItAHoeSeedsOneAtATimeAndAChestThroughAWaystone() {
        SkeletonDruidServant druid = druid();
        ServerPlayer owner = (ServerPlayer) druid.getTrueOwner();
        ServerPlayer stranger = TestGame.newPlayer((ServerLevel) druid.level(), "stranger", 1.5, 64, 0.5);
        ItemStack hoe = new ItemStack(Items.GOLDEN_HOE);
        hoe.setDamageValue(7);
        // The druid's hand item is still at damage 0 after the stranger's try, so a damage of 7
        // after the owner's turn shows the hoe went in.
        give(stranger, druid, hoe);
        assertEquals(0, druid.getMainHandItem().getDamageValue());
        give(owner, druid, hoe);
        assertEquals(7, druid.getMainHandItem().getDamageValue());
        assertTrue(hoe.isEmpty());
        // The given stack is now empty, so the golden hoe found in the owner's 36 main slots is
        // the one the druid held before.
        assertTrue(IntStream.range(0, 36).anyMatch(i -> owner.getInventory().getItem(i).is(Items.GOLDEN_HOE)));

        ItemStack seeds = new ItemStack(Items.WHEAT_SEEDS, 5);
        // Two uses of a stack of 5 leave 3, so each use hands over one seed, and both seeds land
        // in slot 0.
        give(owner, druid, seeds);
        give(owner, druid, seeds);
        assertEquals(3, seeds.getCount());
        assertEquals(2, druid.getInventory().getItem(0).getCount());

        BlockPos chest = new BlockPos(5, 64, 5);
        druid.level().setBlock(chest, Blocks.CHEST.defaultBlockState(), 3);
        druid.level().setBlock(chest.above(), Blocks.STONE.defaultBlockState(), 3);
        // Rejected in turn: a chest in another dimension, a stone block that is not a chest, and a
        // stranger's waystone. The chest position stays null through all three.
        give(owner, druid, Servants.waystone(chest, "twilightforest:twilight_forest"));
        give(owner, druid, Servants.waystone(chest.above(), "minecraft:overworld"));
        give(stranger, druid, Servants.waystone(chest, "minecraft:overworld"));
        assertNull(druid.getChestPos());
        give(owner, druid, Servants.waystone(chest, "minecraft:overworld"));
        assertEquals(chest, druid.getChestPos());
        assertEquals("minecraft:overworld", druid.getChestDim());
    }

    @Test
    void itShootsNatureBoltsWithAHoeArrowsWithABowAndStrikesWithAnythingElse() {
        // Entity.class marks the sword case: no spawned entity has exactly that class, so shot
        // stays false and the loop runs all 100 ticks.
        for (Map.Entry<Item, Class<? extends Entity>> weapon : Map.<Item, Class<? extends Entity>>of(
                Items.GOLDEN_HOE, NatureBolt.class, Items.BOW, Arrow.class, Items.IRON_SWORD, Entity.class).entrySet()) {
            SkeletonDruidServant druid = druid();
            ServerLevel level = (ServerLevel) druid.level();
            ServerPlayer enemy = TestGame.newPlayer(level, "enemy", 3.5, 64, 6.5);
            druid.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(weapon.getKey()));
            druid.setTarget(enemy);
            boolean shot = false;
            // A ranged case stops at its first projectile, so the distance check sees the druid
            // where it fired from.
            for (int i = 0; i < 100 && !shot; i++) {
                TestGame.tick(level, 1);
                shot = level.getAllEntities().stream().anyMatch(e -> e.getClass() == weapon.getValue());
            }
            assertEquals(weapon.getValue() != Entity.class, shot, weapon.getKey().toString());
            // With a hoe or a bow the druid stays 3 blocks or more from the enemy. With the sword
            // it must have closed within 3 blocks and, on the next line, hurt the enemy.
            assertEquals(weapon.getValue() == Entity.class, druid.distanceTo(enemy) < 3, weapon.getKey().toString());
            assertTrue(weapon.getValue() != Entity.class || enemy.getHealth() < enemy.getMaxHealth(), weapon.getKey().toString());
        }
    }
}
