/*
 * Opens the druid's menu from the server. openMenu wraps the druid in this provider, which builds
 * the server-side menu directly over the druid's inventory, and writes the druid's entity id into
 * the opening buffer so the client-side menu constructor can find the same entity.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class SkeletonDruidServantMenuProvider implements MenuProvider {
    private final SkeletonDruidServant druid;

    public SkeletonDruidServantMenuProvider(SkeletonDruidServant druid) {
        this.druid = druid;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.skeleton_druid_servant");
    }

    @Override
    public AbstractContainerMenu createMenu(int windowId, Inventory playerInventory, Player player) {
        return new SkeletonDruidServantMenu(windowId, playerInventory, druid);
    }

    public static void openMenu(ServerPlayer player, SkeletonDruidServant druid) {
        player.openMenu(new SkeletonDruidServantMenuProvider(druid), buf -> {
            // Must match the readInt in the client constructor of SkeletonDruidServantMenu, which
            // turns this id back into the entity.
            buf.writeInt(druid.getId());
        });
    }
}
