// Stand-in for Minecraft (an inventory of item slots): only what the mod calls.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    /** The stack size a container holds at most per slot, unless it says otherwise. */
    int DEFAULT_MAX_STACK_SIZE = 99;

    int getContainerSize();

    boolean isEmpty();

    ItemStack getItem(int slot);

    /** Takes up to count items out of the slot. */
    ItemStack removeItem(int slot, int count);

    /** Empties the slot, returning what was in it, without telling anyone. */
    ItemStack removeItemNoUpdate(int slot);

    void setItem(int slot, ItemStack stack);

    default int getMaxStackSize() {
        return DEFAULT_MAX_STACK_SIZE;
    }

    /** Marks the contents changed (a block entity saves, a menu syncs). */
    void setChanged();

    boolean stillValid(Player player);

    void clearContent();
}
