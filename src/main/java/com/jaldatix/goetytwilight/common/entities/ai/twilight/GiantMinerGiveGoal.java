/*
 * Gives loot to the owner when no chest can take it: canUse yields whenever the chest goal could
 * store the loot, and tick walks to the owner and then empties the whole inventory in one step.
 * Goal's default canContinueToUse repeats canUse, so clearing the inventory ends the goal.
 */
package com.jaldatix.goetytwilight.common.entities.ai.twilight;

import com.jaldatix.goetytwilight.common.entities.servant.twilight.GiantMinerServant;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * With no chest that can take its loot, the miner walks to its owner and hands the loot over: into
 * a player's inventory, and what does not fit onto the ground at the owner's feet.
 */
public class GiantMinerGiveGoal extends Goal {
    private final GiantMinerServant miner;

    public GiantMinerGiveGoal(GiantMinerServant miner) {
        this.miner = miner;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        return this.miner.getTarget() == null && this.miner.getTrueOwner() != null && !this.miner.getInventory().isEmpty()
                && !GiantMinerStoreChestGoal.canStore(this.miner);
    }

    @Override
    public void tick() {
        LivingEntity owner = this.miner.getTrueOwner();
        if (owner == null) {
            return;
        }
        this.miner.getLookControl().setLookAt(owner, 30.0F, 30.0F);
        // The miner is close enough within twice its width, so a width of 2.4 gives 4.8 blocks.
        if (this.miner.distanceTo(owner) > this.miner.getBbWidth() * 2.0F) {
            // A path is requested only while navigation is idle, so it is not rebuilt every tick.
            if (this.miner.getNavigation().isDone()) {
                this.miner.getNavigation().moveTo(owner, 1.0D);
            }
            return;
        }
        this.miner.getNavigation().stop();
        SimpleContainer inventory = this.miner.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (owner instanceof Player player) {
                // Inventory.add shrinks the stack by the amount that fits, so the check below sees
                // only the leftover.
                player.getInventory().add(stack);
            }
            if (!stack.isEmpty()) {
                // A non-player owner gets every stack dropped at its position.
                owner.spawnAtLocation(stack);
            }
        }
        inventory.clearContent();
        // The pickup sound plays once for each handover, not once for each stack.
        this.miner.playSound(SoundEvents.ITEM_PICKUP, 1.0F, 1.0F);
    }

    @Override
    public void stop() {
        this.miner.getNavigation().stop();
    }
}
