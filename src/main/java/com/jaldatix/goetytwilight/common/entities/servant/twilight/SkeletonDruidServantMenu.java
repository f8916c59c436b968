/*
 * Shows the druid's inventory as a three-row chest menu of 27 slots. The client-side constructor
 * reads the entity id that the server wrote, looks the druid up in the player's level and, if the
 * buffer is null, falls back to a blank 27-slot container. The menu stays open only while the
 * druid is alive and within reach.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import com.jaldatix.goetytwilight.core.registry.ModMenuTypes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;

public class SkeletonDruidServantMenu extends ChestMenu {
    private final SkeletonDruidServant druid;

    public SkeletonDruidServantMenu(int windowId, Inventory playerInventory, FriendlyByteBuf data) {
        this(windowId, playerInventory, data != null ? (SkeletonDruidServant) playerInventory.player.level().getEntity(data.readInt()) : null);
    }

    public SkeletonDruidServantMenu(int windowId, Inventory playerInventory, SkeletonDruidServant druid) {
        super(ModMenuTypes.SKELETON_DRUID_SERVANT_MENU.get(), windowId, playerInventory, druid != null ? druid.getInventory() : new SimpleContainer(SkeletonDruidServant.INVENTORY_SIZE), 3);
        this.druid = druid;
    }

    public SkeletonDruidServant getDruid() {
        return druid;
    }

    @Override
    public boolean stillValid(Player player) {
        // 64 is the squared distance, so the menu closes once the player is 8 or more blocks from
        // the druid.
        return druid != null && druid.isAlive() && player.distanceToSqr(druid) < 64.0D;
    }
}
