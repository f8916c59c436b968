// Stand-in for NeoForge (sends payloads to players or to the server): only what the mod calls.
package net.neoforged.neoforge.network;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/** Each send is delivered in this process through NetworkRegistry.deliver (a real encode and decode). */
public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (CustomPacketPayload each : all(payload, payloads)) {
            NetworkRegistry.deliver(PacketFlow.CLIENTBOUND, player, each);
        }
    }

    /** To every player in the level closer than radius to the point, except the excluded one. */
    public static void sendToPlayersNear(ServerLevel level, @Nullable ServerPlayer excluded, double x, double y, double z,
            double radius, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (ServerPlayer player : new ArrayList<>(level.players())) {
            if (player != excluded && player.distanceToSqr(x, y, z) < radius * radius) {
                sendToPlayer(player, payload, payloads);
            }
        }
    }

    /** To every player on the running server. */
    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            throw new IllegalStateException("Cannot send clientbound payloads when no server is running");
        }
        for (ServerPlayer player : server.getPlayers()) {
            sendToPlayer(player, payload, payloads);
        }
    }

    /**
     * From the client to the server: the server's player of the same UUID as the client's player
     * is the sender.
     */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Player clientPlayer = Minecraft.getInstance().player;
        if (clientPlayer == null) {
            throw new IllegalStateException("Cannot send serverbound payloads without a client player");
        }
        ServerPlayer sender = clientPlayer instanceof ServerPlayer serverPlayer ? serverPlayer : null;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (sender == null && server != null) {
            for (ServerPlayer player : server.getPlayers()) {
                if (player.getUUID().equals(clientPlayer.getUUID())) {
                    sender = player;
                }
            }
        }
        if (sender == null) {
            throw new IllegalStateException("The server has no player " + clientPlayer.getUUID());
        }
        for (CustomPacketPayload each : all(payload, payloads)) {
            NetworkRegistry.deliver(PacketFlow.SERVERBOUND, sender, each);
        }
    }

    private static List<CustomPacketPayload> all(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        List<CustomPacketPayload> all = new ArrayList<>();
        all.add(payload);
        all.addAll(List.of(payloads));
        return all;
    }
}
