// Stand-in for Goety (turns a block into a servant when a player uses an item on it): only what the mod calls.
package com.Polarice3.Goety.common.magic.construct;

import com.Polarice3.Goety.common.entities.ally.SlimeServant;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SpawnFromBlock {
    /** How many servants made from blocks (slime servants) one player may have in a level. */
    private static final int SERVANT_LIMIT = 8;

    /** Whether the player may make another servant from a block: it has fewer than eight slime servants in the level. */
    public static boolean conditionsMet(Level level, Player player) {
        int count = 0;
        for (Entity entity : level.getAllEntities()) {
            if (entity instanceof SlimeServant servant && servant.isAlive() && servant.getTrueOwner() == player) {
                count++;
            }
        }
        return count < SERVANT_LIMIT;
    }

    /**
     * Turns the block at pos into a servant of the player, paying with the stack; true when the
     * block was handled. Goety's own block constructs are not kept by the stand-in, so this
     * turns no block into anything and returns false; the mod's mixin on this method (not applied
     * here, as no mixin runtime runs) is what claims the maze slime blocks.
     */
    public static boolean spawnServant(Player player, ItemStack stack, Level level, BlockPos pos) {
        return false;
    }
}
