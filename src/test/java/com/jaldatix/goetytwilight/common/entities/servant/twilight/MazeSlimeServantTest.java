/*
 * Checks how a maze slime servant takes items from players. A stranger's maze slime blocks change
 * nothing, while each block from the owner adds one to its size and leaves it at full health with
 * a maximum of three times its size squared. Only maze slime balls heal it, not plain slime balls,
 * and healing leaves its size alone.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import static com.jaldatix.goetytwilight.common.entities.servant.twilight.Servants.give;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jaldatix.goetytwilight.TestGame;
import com.jaldatix.goetytwilight.core.registry.ModSpawnEggs;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import twilightforest.init.TFBlocks;
import twilightforest.init.TFItems;

class MazeSlimeServantTest {
    @Test
    void itsOwnerGrowsItWithMazeSlimeBlocksToTripleHealthAndHealsItWithMazeSlimeBalls() {
        MazeSlimeServant slime = Servants.hatch(ModSpawnEggs.MAZE_SLIME_SERVANT_SPAWN_EGG);
        ServerPlayer owner = (ServerPlayer) slime.getTrueOwner();
        ServerPlayer stranger = TestGame.newPlayer((ServerLevel) slime.level(), "stranger", 1.5, 64, 0.5);
        int size = slime.getSize();
        ItemStack blocks = new ItemStack(TFBlocks.MAZE_SLIME_BLOCK.get(), 4);
        // The same stack goes into every call, so the count check below shows that one block is
        // used per growth step: 4 becomes 2.
        give(stranger, slime, blocks);
        assertEquals(size, slime.getSize());
        give(owner, slime, blocks);
        give(owner, slime, blocks);
        assertEquals(size + 2, slime.getSize());
        assertEquals(2, blocks.getCount());
        // With a starting size of 1 this is 3 * 3 * 3 = 27.
        assertEquals(3 * (size + 2) * (size + 2), slime.getMaxHealth());
        assertEquals(slime.getMaxHealth(), slime.getHealth());

        slime.setHealth(5);
        give(owner, slime, new ItemStack(Items.SLIME_BALL));
        assertEquals(5, slime.getHealth());
        give(owner, slime, new ItemStack(TFItems.MAZE_SLIME_BALL.get()));
        // The heal is checked from the low 5 set above, so with a maximum of at least 27 it cannot
        // be capped, and it comes to 4 per maze slime ball.
        assertEquals(9, slime.getHealth());
        assertEquals(size + 2, slime.getSize());
    }
}
