/*
 * Notifies a client that a player has started or stopped casting a ward. Besides the fields shared
 * with the other casting packets, it carries the ward type as an enum ordinal, a radius and a
 * staff flag. encode and decode keep one field order through STREAM_CODEC. handle, on the main
 * thread and only for clientbound flows, turns the ordinal back into a WardSpell.WardType and
 * registers the caster with WardRenderEvents, or removes the caster by UUID on a stop packet.
 */
package com.jaldatix.goetytwilight.common.network.client;

import com.jaldatix.goetytwilight.client.WardRenderEvents;
import com.jaldatix.goetytwilight.common.magic.spells.WardSpell;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class CastingWardPacket implements CustomPacketPayload {

    public static final Type<CastingWardPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("goetytwilight", "casting_ward"));

    public static final StreamCodec<RegistryFriendlyByteBuf, CastingWardPacket> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> encode(packet, buf),
            buf -> decode(buf));

    private final UUID playerUUID;
    private final boolean isCasting;
    private final int castTime;
    private final ItemStack focusStack;
    /**
     * This is an index into WardSpell.WardType.values(). Sender and receiver must share the same
     * enum order for it to name the same type.
     */
    private final int wardTypeOrdinal;
    private final int radius;
    private final boolean usingGeoStaff;

    public CastingWardPacket(UUID playerUUID, boolean isCasting, int castTime,
            ItemStack focusStack, int wardTypeOrdinal, int radius, boolean usingGeoStaff) {
        this.playerUUID = playerUUID;
        this.isCasting = isCasting;
        this.castTime = castTime;
        this.focusStack = focusStack;
        this.wardTypeOrdinal = wardTypeOrdinal;
        this.radius = radius;
        this.usingGeoStaff = usingGeoStaff;
    }

    /**
     * The first four fields match the other casting packets. The ward-specific values follow the
     * stack and add 9 bytes (4 for the ordinal, 4 for the radius, 1 for the flag).
     */
    public static void encode(CastingWardPacket packet, RegistryFriendlyByteBuf buffer) {
        buffer.writeUUID(packet.playerUUID);
        buffer.writeBoolean(packet.isCasting);
        buffer.writeInt(packet.castTime);
        ItemStack.OPTIONAL_STREAM_CODEC.encode(buffer, packet.focusStack);
        buffer.writeInt(packet.wardTypeOrdinal);
        buffer.writeInt(packet.radius);
        buffer.writeBoolean(packet.usingGeoStaff);
    }

    /**
     * Reads back in encode's order. Reading radius before wardTypeOrdinal, for example, would swap
     * the two ints silently, since both are plain 4-byte ints.
     */
    public static CastingWardPacket decode(RegistryFriendlyByteBuf buffer) {
        UUID playerUUID = buffer.readUUID();
        boolean isCasting = buffer.readBoolean();
        int castTime = buffer.readInt();
        ItemStack focusStack = ItemStack.OPTIONAL_STREAM_CODEC.decode(buffer);
        int wardTypeOrdinal = buffer.readInt();
        int radius = buffer.readInt();
        boolean usingGeoStaff = buffer.readBoolean();
        return new CastingWardPacket(playerUUID, isCasting, castTime, focusStack, wardTypeOrdinal, radius,
                usingGeoStaff);
    }

    @SuppressWarnings("null")
    public static void handle(CastingWardPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.flow().isClientbound()) {
                if (packet.isCasting) {
                    // The ordinal is resolved only when casting starts, so a stop packet never
                    // indexes values() and its ordinal is unused. An ordinal of 1 picks the second
                    // WardType constant. An ordinal outside the bounds of values() throws inside
                    // the queued task.
                    WardSpell.WardType wardType = WardSpell.WardType
                            .values()[packet.wardTypeOrdinal];
                    // The radius and staff flag are passed through unchanged. This packet does no
                    // range checking on them.
                    WardRenderEvents.addCastingPlayer(packet.playerUUID, packet.castTime,
                            packet.focusStack, wardType, packet.radius, packet.usingGeoStaff);
                } else {
                    // Removal takes only the UUID. The ward type, radius and staff flag matter
                    // only when adding a caster.
                    WardRenderEvents.removeCastingPlayer(packet.playerUUID);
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

    public int getWardTypeOrdinal() {
        return wardTypeOrdinal;
    }

    public int getRadius() {
        return radius;
    }

    public boolean isUsingGeoStaff() {
        return usingGeoStaff;
    }

}
