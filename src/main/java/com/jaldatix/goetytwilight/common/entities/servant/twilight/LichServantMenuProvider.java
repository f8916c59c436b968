/*
 * Opens the lich servant's container screen. openMenu asks the server player to open a menu from a
 * new provider, and createMenu then builds a LichServantMenu for the same lich under the
 * translatable "container.lich_servant" title.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * 菜单提供者
 */
public class LichServantMenuProvider implements MenuProvider {
    private final LichServant lichServant;

    public LichServantMenuProvider(LichServant lichServant) {
        this.lichServant = lichServant;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.lich_servant");
    }

    @Override
    public AbstractContainerMenu createMenu(int windowId, Inventory playerInventory, Player player) {
        return new LichServantMenu(windowId, playerInventory, lichServant);
    }

    public static void openMenu(ServerPlayer player, LichServant lichServant) {
        // The lambda adds the lich's entity id to the data sent with the open request; nothing
        // else about the lich is written.
        player.openMenu(new LichServantMenuProvider(lichServant), buf -> {
            buf.writeInt(lichServant.getId());
        });
    }
}
