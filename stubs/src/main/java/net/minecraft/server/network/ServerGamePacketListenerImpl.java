// Stand-in for Minecraft (a server player's connection): only what the mod calls.
// There is no network: every packet sent to the player is kept, in order, for the host to read or
// hand to a client-side listener.
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.neoforged.fml.ModLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    private final List<Packet<?>> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /** Keeps the packet; a game booted as the client hands it to the client's listener too. */
    @SuppressWarnings("unchecked")
    public void send(Packet<?> packet) {
        sent.add(packet);
        if (ModLoader.get() != null && ModLoader.get().dist().isClient() && Minecraft.getInstance().level != null) {
            ((Packet<ClientGamePacketListener>) packet).handle(Minecraft.getInstance().getConnection());
        }
    }

    /** Every packet sent to the player so far, oldest first. */
    public List<Packet<?>> getSentPackets() {
        return Collections.unmodifiableList(sent);
    }
}
