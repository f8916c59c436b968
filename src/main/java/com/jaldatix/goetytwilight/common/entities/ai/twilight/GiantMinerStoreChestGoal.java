/*
 * Moves the miner's inventory into the chest it was bound to. getChest returns that chest only
 * when the recorded dimension matches the miner's level, the position is loaded, and the block
 * entity there is a Container. canStore checks whether any loot would fit, and canUse builds on
 * it, so the goal runs only while storing can make progress. Each tick the miner walks toward the
 * chest until it is within twice its width, then merges all loot in one go. Goal's default
 * canContinueToUse re-asks canUse, so the goal ends once nothing more fits.
 */
package com.jaldatix.goetytwilight.common.entities.ai.twilight;

import com.jaldatix.goetytwilight.common.entities.servant.twilight.GiantMinerServant;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;

/**
 * Carries the miner's loot to the chest bound with a waystone: it walks there and puts in what
 * fits. What does not fit goes to the owner instead (GiantMinerGiveGoal).
 */
public class GiantMinerStoreChestGoal extends Goal {
    private final GiantMinerServant miner;

    public GiantMinerStoreChestGoal(GiantMinerServant miner) {
        this.miner = miner;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * The bound chest while it is in the miner's dimension, loaded and still a container.
     */
    @Nullable
    private static Container getChest(GiantMinerServant miner) {
        BlockPos pos = miner.getChestPos();
        // The dimension is compared as the string form of its resource location, so getChestDim
        // must hold that exact form; an unloaded position gives null without the block entity
        // being looked up.
        if (pos == null || !miner.level().dimension().location().toString().equals(miner.getChestDim()) || !miner.level().isLoaded(pos)) {
            return null;
        }
        return miner.level().getBlockEntity(pos) instanceof Container container ? container : null;
    }

    /**
     * Whether the bound chest can take any of the loot.
     */
    public static boolean canStore(GiantMinerServant miner) {
        Container chest = getChest(miner);
        SimpleContainer inventory = miner.getInventory();
        // With a null chest the outer loop condition is false at once and the method returns
        // false. Otherwise it returns true on the first empty chest slot, or on the first slot
        // holding the same item with the same components and below the smaller of the chest's and
        // the item's stack limits; a slot of 63 cobblestone under a limit of 64 still takes one
        // more.
        for (int i = 0; chest != null && i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            // An empty loot slot skips the inner scan entirely.
            for (int j = 0; !stack.isEmpty() && j < chest.getContainerSize(); j++) {
                ItemStack slot = chest.getItem(j);
                if (slot.isEmpty() || ItemStack.isSameItemSameComponents(slot, stack) && slot.getCount() < Math.min(chest.getMaxStackSize(), slot.getMaxStackSize())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean canUse() {
        // Never starts while the miner has a target.
        return this.miner.getTarget() == null && canStore(this.miner);
    }

    @Override
    public void tick() {
        BlockPos pos = this.miner.getChestPos();
        Container chest = getChest(this.miner);
        // The chest may have gone or unloaded since canUse ran, and the tick then does nothing.
        if (pos == null || chest == null) {
            return;
        }
        this.miner.getLookControl().setLookAt(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D);
        // Reach is twice the bounding-box width, measured to the chest block's center; outside it
        // a new path is only issued once the previous one has finished.
        if (!pos.closerToCenterThan(this.miner.position(), this.miner.getBbWidth() * 2.0F)) {
            if (this.miner.getNavigation().isDone()) {
                this.miner.getNavigation().moveTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, 1.0D);
            }
            return;
        }
        this.miner.getNavigation().stop();
        SimpleContainer inventory = this.miner.getInventory();
        // Tops up stacks of the same item first, then fills empty slots; each loot stack shrinks
        // by what went in.
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            // Both passes run for one loot stack before the next, so a remainder left after
            // topping up lands in the first empty slot. copyAndClear moves the whole remainder and
            // empties the loot stack, which ends the inner loop.
            for (int pass = 0; pass < 2; pass++) {
                for (int j = 0; !stack.isEmpty() && j < chest.getContainerSize(); j++) {
                    ItemStack slot = chest.getItem(j);
                    if (pass == 0 && !slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack)) {
                        // 20 loot onto a slot of 50 with a limit of 64 gives min(20, 14) = 14,
                        // leaving 6 for pass 1; a full slot gives zero or less and is skipped
                        // below.
                        int moved = Math.min(stack.getCount(), Math.min(chest.getMaxStackSize(), slot.getMaxStackSize()) - slot.getCount());
                        if (moved > 0) {
                            slot.grow(moved);
                            stack.shrink(moved);
                        }
                    } else if (pass == 1 && slot.isEmpty()) {
                        chest.setItem(j, stack.copyAndClear());
                    }
                }
            }
        }
        // Both containers are marked changed once, after the whole transfer, so the chest's new
        // contents are saved and the inventory's listeners hear of the change.
        chest.setChanged();
        inventory.setChanged();
        this.miner.playSound(SoundEvents.CHEST_CLOSE, 1.0F, 1.0F);
    }

    @Override
    public void stop() {
        // Drops any path still leading to the chest, so the miner does not keep walking there
        // after the goal ends.
        this.miner.getNavigation().stop();
    }
}
