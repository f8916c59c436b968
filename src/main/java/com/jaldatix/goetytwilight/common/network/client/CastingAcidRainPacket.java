/*
 * Tells a client that a player has started or stopped casting acid rain, so AcidRainRenderEvents
 * can add or remove that player by UUID. encode writes the fields in a fixed order: UUID, casting
 * flag, cast time, focus stack. decode reads them back in that same order. handle queues the
 * update onto the main thread and acts only when the packet flows from server to client.
 */
package com.jaldatix.goetytwilight.common.network.client;

import com.jaldatix.goetytwilight.client.AcidRainRenderEvents;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class CastingAcidRainPacket implements CustomPacketPayload {

    public static final Type<CastingAcidRainPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("goetytwilight", "casting_acid_rain"));

    /**
     * RegistryFriendlyByteBuf is used instead of a plain FriendlyByteBuf because the ItemStack
     * codec needs the registry access it carries.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CastingAcidRainPacket> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> encode(packet, buf),
            buf -> decode(buf)
    );

    private final UUID playerUUID;
    private final boolean isCasting;
    private final int castTime;
    private final ItemStack focusStack; // 媒介物品

    public CastingAcidRainPacket(UUID playerUUID, boolean isCasting, int castTime, ItemStack focusStack) {
        this.playerUUID = playerUUID;
        this.isCasting = isCasting;
        this.castTime = castTime;
        this.focusStack = focusStack;
    }

    /**
     * The layout is 16 bytes of UUID, a 1-byte flag, a 4-byte int, then the stack. Changing this
     * order without changing decode in step would misread every later field.
     */
    public static void encode(CastingAcidRainPacket packet, RegistryFriendlyByteBuf buffer) {
        buffer.writeUUID(packet.playerUUID);
        buffer.writeBoolean(packet.isCasting);
        buffer.writeInt(packet.castTime);
        // The OPTIONAL codec also accepts an empty stack, so a cast with no focus item still
        // encodes.
        ItemStack.OPTIONAL_STREAM_CODEC.encode(buffer, packet.focusStack);
    }

    public static CastingAcidRainPacket decode(RegistryFriendlyByteBuf buffer) {
        UUID playerUUID = buffer.readUUID();
        boolean isCasting = buffer.readBoolean();
        int castTime = buffer.readInt();
        ItemStack focusStack = ItemStack.OPTIONAL_STREAM_CODEC.decode(buffer);
        return new CastingAcidRainPacket(playerUUID, isCasting, castTime, focusStack);
    }

    @SuppressWarnings("null")
    public static void handle(CastingAcidRainPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            // A packet that arrives on a serverbound flow does nothing.
            if (context.flow().isClientbound()) {
                if (packet.isCasting) {
                    AcidRainRenderEvents.addCastingPlayer(
                            packet.playerUUID, packet.castTime, packet.focusStack);
                } else {
                    // A stop packet uses only the UUID. castTime and focusStack are still sent but
                    // ignored.
                    AcidRainRenderEvents.removeCastingPlayer(packet.playerUUID);
                }
            }
        });
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public UUID getPlayerUUID() {
        return playerUUID;
    }

    public boolean isCasting() {
        return isCasting;
    }

    public int getCastTime() {
        return castTime;
    }

    public ItemStack getFocusStack() {
        return focusStack;
    }
}
