/*
 * Builds the lich servant's curios menu for a player. openMenu checks that the servant has a
 * Curios inventory, then asks the server player to open this provider and writes the servant's
 * entity id into the opening buffer. createMenu then wraps the player inventory, the servant and
 * its curios handler in a LichServantCuriosMenu of the registered menu type.
 */
package com.jaldatix.goetytwilight.common.compat.curios;

import com.jaldatix.goetytwilight.common.entities.servant.twilight.LichServant;
import com.jaldatix.goetytwilight.core.registry.ModMenuTypes;

import java.util.Optional;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public record LichServantCuriosMenuProvider(LichServant lichServant) implements MenuProvider {
    @Override
    public Component getDisplayName() {
        return Component.translatable("container.lich_servant_curios");
    }

    public void writeBuffer(FriendlyByteBuf buf) {
        // Writes the same single int that openMenu writes inline; openMenu does not call this
        // method.
        buf.writeInt(lichServant.getId());
    }

    @Override
    public AbstractContainerMenu createMenu(int windowId, Inventory playerInventory, Player player) {
        // The inventory is looked up again here rather than stored in the record, so the handler
        // is the current one at the time the menu is built.
        Optional<ICuriosItemHandler> curiosOpt = CuriosCompat.getCuriosInventory(lichServant);
        if (curiosOpt.isPresent()) {
            return new LichServantCuriosMenu(
                ModMenuTypes.LICH_SERVANT_CURIOS_MENU.get(),
                windowId,
                playerInventory,
                lichServant,
                curiosOpt.get()
            );
        }
        // Returns null when Curios is absent or the servant has no inventory.
        return null;
    }
    
    public static void openMenu(ServerPlayer player, LichServant lichServant) {
        Optional<ICuriosItemHandler> curiosOpt = CuriosCompat.getCuriosInventory(lichServant);
        if (curiosOpt.isPresent()) {
            // Skips opening entirely when there is no inventory, so createMenu's null path is not
            // reached from here.
            player.openMenu(new LichServantCuriosMenuProvider(lichServant), buf -> buf.writeInt(lichServant.getId()));
        }
    }
}
