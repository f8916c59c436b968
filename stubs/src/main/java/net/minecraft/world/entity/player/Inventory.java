// Stand-in for Minecraft (a player's inventory: 36 main slots, the first 9 the hotbar, 4 armour, 1 off hand): only what the mod calls.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    /** Slots 0-35 are the main inventory (0-8 the hotbar), 36-39 armour from feet to head, 40 the off hand. */
    public static final int INVENTORY_SIZE = 36;
    public static final int SLOT_OFFHAND = 40;
    private static final int ARMOR_START = 36;
    private static final int HOTBAR_SIZE = 9;

    public final Player player;
    /** The hotbar slot held in the main hand. */
    public int selected;
    private final ItemStack[] slots = new ItemStack[41];

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(slots, ItemStack.EMPTY);
    }

    public Component getDisplayName() {
        return Component.translatable("container.inventory");
    }

    /** The stack in the main hand. */
    public ItemStack getSelected() {
        return selected >= 0 && selected < HOTBAR_SIZE ? slots[selected] : ItemStack.EMPTY;
    }

    /** The armour piece in the given slot, 0 feet to 3 head. */
    public ItemStack getArmor(int slot) {
        return slots[ARMOR_START + slot];
    }

    /**
     * Puts as much of the stack as fits into the main inventory: first onto stacks of the same
     * item and components, then into empty slots (the selected one first). The stack shrinks by
     * what went in; a creative player takes it all. True when anything went in.
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        int before = stack.getCount();
        for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
            ItemStack existing = slots[i];
            if (!existing.isEmpty() && ItemStack.isSameItemSameComponents(existing, stack)) {
                int room = Math.min(existing.getMaxStackSize(), getMaxStackSize()) - existing.getCount();
                int moved = Math.min(room, stack.getCount());
                if (moved > 0) {
                    existing.grow(moved);
                    stack.shrink(moved);
                }
            }
        }
        while (!stack.isEmpty()) {
            int free = getFreeSlot();
            if (free < 0) {
                break;
            }
            int moved = Math.min(stack.getCount(), Math.min(stack.getMaxStackSize(), getMaxStackSize()));
            slots[free] = stack.copyWithCount(moved);
            stack.shrink(moved);
        }
        if (stack.getCount() == before && player.getAbilities().instabuild) {
            stack.setCount(0);
            return true;
        }
        return stack.getCount() < before;
    }

    /** The first empty main slot, the selected hotbar slot preferred, or -1. */
    private int getFreeSlot() {
        if (selected >= 0 && selected < HOTBAR_SIZE && slots[selected].isEmpty()) {
            return selected;
        }
        for (int i = 0; i < INVENTORY_SIZE; i++) {
            if (slots[i].isEmpty()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getContainerSize() {
        return slots.length;
    }

    @Override
    public boolean isEmpty() {
        for (ItemStack stack : slots) {
            if (!stack.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < slots.length ? slots[slot] : ItemStack.EMPTY;
    }

    @Override
    public ItemStack removeItem(int slot, int count) {
        if (slot < 0 || slot >= slots.length || slots[slot].isEmpty() || count <= 0) {
            return ItemStack.EMPTY;
        }
        return slots[slot].split(count);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        if (slot < 0 || slot >= slots.length) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slots[slot];
        slots[slot] = ItemStack.EMPTY;
        return stack;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot >= 0 && slot < slots.length) {
            slots[slot] = stack;
        }
    }

    @Override
    public void setChanged() {
    }

    /** Usable while the player is alive. */
    @Override
    public boolean stillValid(Player player) {
        return this.player.isAlive();
    }

    @Override
    public void clearContent() {
        Arrays.fill(slots, ItemStack.EMPTY);
    }
}
