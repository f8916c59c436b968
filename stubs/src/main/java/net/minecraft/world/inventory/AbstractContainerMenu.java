// Stand-in for Minecraft (a menu: the slots of an open inventory screen, with shift-click moves): only what the mod calls.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    @Nullable
    private final MenuType<?> menuType;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return menuType;
    }

    /** Adds the slot at the end; its index is its place in the menu. */
    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    /** Whether the player may keep the menu open. */
    public abstract boolean stillValid(Player player);

    /**
     * Shift-click on the slot at index: moves its stack elsewhere in the menu and returns a copy of
     * what the slot held, or empty when nothing moved.
     */
    public abstract ItemStack quickMoveStack(Player player, int index);

    /**
     * Moves the stack into the slots [start, end) (backwards when reverse): first onto slots holding
     * the same item and components, up to each slot's limit, then into the first empty slot that
     * accepts it. The stack is shrunk by what moved; true when anything moved.
     */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.getMaxStackSize() > 1 || stack.getCount() > 1) {
            for (int i = reverse ? end - 1 : start; !stack.isEmpty() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                ItemStack existing = slot.getItem();
                if (!existing.isEmpty() && ItemStack.isSameItemSameComponents(stack, existing)) {
                    int limit = slot.getMaxStackSize(existing);
                    int total = existing.getCount() + stack.getCount();
                    if (total <= limit) {
                        stack.setCount(0);
                        existing.setCount(total);
                        slot.setChanged();
                        moved = true;
                    } else if (existing.getCount() < limit) {
                        stack.shrink(limit - existing.getCount());
                        existing.setCount(limit);
                        slot.setChanged();
                        moved = true;
                    }
                }
            }
        }
        if (!stack.isEmpty()) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                    int limit = slot.getMaxStackSize(stack);
                    slot.set(stack.split(Math.min(stack.getCount(), limit)));
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }
}
