// Stand-in for Minecraft (a server player's connection): only what the mod calls.
// There is no network: a game booted as the client hands each packet to the client's listener.
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModLoader;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    @SuppressWarnings("unchecked")
    public void send(Packet<?> packet) {
        if (ModLoader.get() != null && ModLoader.get().dist().isClient() && Minecraft.getInstance().level != null) {
            ((Packet<ClientGamePacketListener>) packet).handle(Minecraft.getInstance().getConnection());
        }
    }
}
