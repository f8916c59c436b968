// Stand-in for NeoForge (the registered payload types, and their in-process delivery): only what the mod calls.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * The stand-in host runs server and client in one process, so a payload is not sent over a
 * connection: it is written through its codec into a netty buffer and read back (the bytes must
 * be read exactly), then its handler runs on the receiving side. A clientbound payload is handled
 * only when a client runs here (a CLIENT boot); the player the context names is the one the
 * payload was sent to, who stands for the receiving client's player. Every delivery is kept, in
 * order, so the host and tests can see what was sent to whom.
 */
public final class NetworkRegistry {
    private static final Map<ResourceLocation, Registration<?>> PAYLOADS = new LinkedHashMap<>();
    private static final List<Delivery> DELIVERED = new ArrayList<>();

    private NetworkRegistry() {
    }

    static synchronized <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, Set<PacketFlow> flows, String version) {
        if (PAYLOADS.containsKey(type.id())) {
            throw new IllegalArgumentException("Payload " + type.id() + " is already registered");
        }
        PAYLOADS.put(type.id(), new Registration<>(codec, handler, flows, version));
    }

    /** The protocol version the payload type was registered with, or null when it is not registered. */
    public static synchronized String version(ResourceLocation id) {
        Registration<?> registration = PAYLOADS.get(id);
        return registration == null ? null : registration.version();
    }

    /** Round-trips the payload through its codec, records it, and handles it if its receiver runs here. */
    public static void deliver(PacketFlow flow, Player player, CustomPacketPayload payload) {
        Registration<?> registration;
        synchronized (NetworkRegistry.class) {
            registration = PAYLOADS.get(payload.type().id());
        }
        if (registration == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered");
        }
        if (!registration.flows().contains(flow)) {
            throw new IllegalStateException("Payload " + payload.type().id() + " may not be sent "
                    + (flow.isClientbound() ? "to the client" : "to the server"));
        }
        registration.roundTripAndHandle(flow, player, payload);
    }

    /** Every payload delivered so far, as decoded on arrival. */
    public static synchronized List<Delivery> delivered() {
        return Collections.unmodifiableList(new ArrayList<>(DELIVERED));
    }

    private static synchronized void record(Delivery delivery) {
        DELIVERED.add(delivery);
    }

    /** A payload as it arrived: which way, to or from which player, and the decoded payload. */
    public record Delivery(PacketFlow flow, Player player, CustomPacketPayload payload) {
    }

    private record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> handler, Set<PacketFlow> flows, String version) {
        @SuppressWarnings("unchecked")
        void roundTripAndHandle(PacketFlow flow, Player player, CustomPacketPayload payload) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.GAME);
            codec.encode(buf, (T) payload);
            T received = codec.decode(buf);
            if (buf.readableBytes() > 0) {
                throw new IllegalStateException("Payload " + payload.type().id() + " was larger than its codec read: "
                        + buf.readableBytes() + " bytes extra");
            }
            record(new Delivery(flow, player, received));
            boolean receiverRuns = !flow.isClientbound() || (ModLoader.get() != null && ModLoader.get().dist().isClient());
            if (receiverRuns) {
                handler.handle(received, new Context(flow, player));
            }
        }
    }

    private record Context(PacketFlow flow, Player player) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }
    }
}
