/*
 * Checks the maze slime hook by calling it directly through reflection with a fresh cancellable
 * callback. The result is read from whether the callback was cancelled, its return value, the maze
 * slime servants in the level, the block left behind and the stack count. The first test turns
 * nine maze slime blocks into servants: the first eight succeed and the ninth hits the summon
 * limit. Plain slime and stone are left to Goety. The second test shows a plain slime block inside
 * a labyrinth is converted while one outside it is not.
 */
package com.jaldatix.goetytwilight.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetytwilight.TestGame;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.MazeSlimeServant;

import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import twilightforest.init.TFBlocks;
import twilightforest.init.TFStructures;

/** The hook's body as the injected head of SpawnFromBlock.spawnServant runs it (no mixin runtime runs here). */
class SpawnFromBlockMixinTest {
    /**
     * Looks the hook up by name and exact parameter types, opens it because it is private, and
     * invokes it statically with a null receiver.
     */
    private static CallbackInfoReturnable<Boolean> spawnServant(Player player, ItemStack stack, BlockPos pos) throws ReflectiveOperationException {
        Method hook = SpawnFromBlockMixin.class.getDeclaredMethod("goetytwilight$spawnMazeSlimeServant",
                Player.class, ItemStack.class, Level.class, BlockPos.class, CallbackInfoReturnable.class);
        hook.setAccessible(true);
        // Cancellable, so the hook can cancel and set a return value without throwing.
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("spawnServant", true);
        hook.invoke(null, player, stack, player.level(), pos, cir);
        return cir;
    }

    @Test
    void mazeSlimeBlocksBecomeTheUsersMazeSlimesUpToTheLimitAndOtherBlocksAreLeftToGoety() throws ReflectiveOperationException {
        ServerLevel level = TestGame.newLevel();
        ServerPlayer player = TestGame.newPlayer(level, "player", 0.5, 64, 0.5);
        // Sixteen items, one used per slime made.
        ItemStack stack = new ItemStack(Items.STICK, 16);
        // Nine blocks in a row along x at z 3, one more than the limit of eight.
        for (int i = 0; i < 9; i++) {
            BlockPos pos = new BlockPos(i, 64, 3);
            level.setBlock(pos, TFBlocks.MAZE_SLIME_BLOCK.get().defaultBlockState(), 3);
            CallbackInfoReturnable<Boolean> cir = spawnServant(player, stack, pos);
            // Even the refused ninth block cancels and returns true, so Goety never handles a maze
            // slime block.
            assertTrue(cir.isCancelled() && cir.getReturnValue());
            List<Entity> slimes = level.getAllEntities().stream().filter(MazeSlimeServant.class::isInstance).toList();
            // Worked: at i 8 the count stays at min(9, 8) = 8.
            assertEquals(Math.min(i + 1, 8), slimes.size());
            if (i < 8) {
                // Picks the newest slime by index, relying on entities being listed in spawn
                // order.
                MazeSlimeServant slime = (MazeSlimeServant) slimes.get(i);
                assertSame(player, slime.getTrueOwner());
                assertEquals(2, slime.getSize());
                // Centred on the block, 0.05 above its floor: at i 2 the slime stands at (2.5,
                // 64.05, 3.5).
                assertEquals(new Vec3(i + 0.5, 64.05, 3.5), slime.position());
                assertTrue(level.getBlockState(pos).isAir());
                // One item used per slime: after the first slime 15 remain.
                assertEquals(16 - i - 1, stack.getCount());
            } else {
                assertTrue(level.getBlockState(pos).is(TFBlocks.MAZE_SLIME_BLOCK.get()));
                assertEquals(8, stack.getCount());
                // The refusal sends the summon limit message, and it is the player's first
                // message.
                assertEquals(Component.translatable("info.goety.summon.limit"), player.getMessages().get(0));
            }
        }
        // Both blocks reuse one position; the hook must not cancel or change either.
        for (Block other : List.of(Blocks.SLIME_BLOCK, Blocks.STONE)) {
            BlockPos pos = new BlockPos(0, 64, 6);
            level.setBlock(pos, other.defaultBlockState(), 3);
            assertFalse(spawnServant(player, stack, pos).isCancelled());
            assertSame(other, level.getBlockState(pos).getBlock());
        }
    }

    @Test
    void aSlimeBlockInsideALabyrinthBecomesTheUsersMazeSlimeAndOutsideItIsLeftToGoety() throws ReflectiveOperationException {
        ServerLevel level = TestGame.newLevel();
        // The labyrinth covers -16 to 16 in x and z, so (3, 64, 3) is inside it and (20, 64, 3) is
        // outside.
        level.placeStructure(TFStructures.LABYRINTH, new BoundingBox(-16, 50, -16, 16, 70, 16));
        ServerPlayer player = TestGame.newPlayer(level, "player", 0.5, 64, 0.5);
        ItemStack stack = new ItemStack(Items.STICK, 2);
        BlockPos inside = new BlockPos(3, 64, 3);
        BlockPos outside = new BlockPos(20, 64, 3);
        level.setBlock(inside, Blocks.SLIME_BLOCK.defaultBlockState(), 3);
        level.setBlock(outside, Blocks.SLIME_BLOCK.defaultBlockState(), 3);

        assertTrue(spawnServant(player, stack, inside).isCancelled());
        assertFalse(spawnServant(player, stack, outside).isCancelled());
        List<Entity> slimes = level.getAllEntities().stream().filter(MazeSlimeServant.class::isInstance).toList();
        // Only the block inside the labyrinth produced a slime.
        assertEquals(1, slimes.size());
        assertSame(player, ((MazeSlimeServant) slimes.get(0)).getTrueOwner());
        assertTrue(level.getBlockState(inside).isAir());
        assertTrue(level.getBlockState(outside).is(Blocks.SLIME_BLOCK));
    }
}
