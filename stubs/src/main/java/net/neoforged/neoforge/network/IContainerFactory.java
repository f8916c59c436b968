// Stand-in for NeoForge (builds a client-side menu from the data the server sent when opening it): only what the mod calls.
package net.neoforged.neoforge.network;

import javax.annotation.Nullable;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

@FunctionalInterface
public interface IContainerFactory<T extends AbstractContainerMenu> extends MenuType.MenuSupplier<T> {
    T create(int windowId, Inventory playerInventory, @Nullable RegistryFriendlyByteBuf data);

    @Override
    default T create(int windowId, Inventory playerInventory) {
        return create(windowId, playerInventory, null);
    }
}
