// Stand-in for Minecraft (a player on the server side): only what the mod calls.
// A test or the host makes one with new ServerPlayer(server, level, name) (there is no login and no
// game profile here), places it (moveTo) and adds it with level.addFreshEntity(player): from then on
// it is in level.players() and server.getPlayers(), and ticks with the level. setPermissionLevel
// stands in for the server's operator list (2 lets it run commands).
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    private int permissionLevel;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
        this.connection = new ServerGamePacketListenerImpl(this);
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    @Override
    protected int getPermissionLevel() {
        return permissionLevel;
    }

    /**
     * Opens the provider's menu under the next window id (1 to 100, then round again) and writes
     * the extra data for the client's copy of the menu into a buffer, as the game sends it. Empty
     * when the provider makes no menu.
     */
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        RegistryFriendlyByteBuf extraData = new RegistryFriendlyByteBuf(Unpooled.buffer(), level().registryAccess());
        extraDataWriter.accept(extraData);
        containerMenu = menu;
        return OptionalInt.of(containerCounter);
    }
}
