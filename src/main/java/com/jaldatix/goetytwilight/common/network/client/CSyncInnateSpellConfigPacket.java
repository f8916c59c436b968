/*
 * Carries the list of innate spell entries to the receiving side and hands it to
 * InnateSpellConfig.applySyncData there. STREAM_CODEC sends writing through encode and reading
 * through decode. Each entry travels as one NBT compound built by toNbt and rebuilt by fromNbt.
 * handle then applies the decoded list on the main thread.
 */
package com.jaldatix.goetytwilight.common.network.client;

import com.jaldatix.goetytwilight.common.magic.innate.InnateSpellConfig;
import com.jaldatix.goetytwilight.common.magic.innate.InnateSpellEntry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class CSyncInnateSpellConfigPacket implements CustomPacketPayload {
    public static final Type<CSyncInnateSpellConfigPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("goetytwilight", "sync_innate_spell_config"));

    public static final StreamCodec<FriendlyByteBuf, CSyncInnateSpellConfigPacket> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> encode(packet, buf),
            buf -> decode(buf)
    );

    private final List<InnateSpellEntry> entries;

    public CSyncInnateSpellConfigPacket(List<InnateSpellEntry> entries) {
        this.entries = entries;
    }

    public static void encode(CSyncInnateSpellConfigPacket packet, FriendlyByteBuf buf) {
        // The count goes first so decode knows how many tags to read. With three entries the wire
        // holds the int 3 followed by three compounds. An empty list writes only 0, and decode
        // then returns an empty list.
        buf.writeInt(packet.entries.size());
        for (InnateSpellEntry entry : packet.entries) {
            buf.writeNbt(entry.toNbt());
        }
    }

    @SuppressWarnings("null")
    public static CSyncInnateSpellConfigPacket decode(FriendlyByteBuf buf) {
        int size = buf.readInt();
        List<InnateSpellEntry> entries = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // readNbt can return null. Such a slot is skipped rather than added, so with a count
            // of 3 and one null tag the decoded list holds 2 entries.
            CompoundTag tag = buf.readNbt();
            if (tag != null) {
                entries.add(InnateSpellEntry.fromNbt(tag));
            }
        }
        return new CSyncInnateSpellConfigPacket(entries);
    }

    public static void handle(CSyncInnateSpellConfigPacket packet, IPayloadContext ctx) {
        // enqueueWork defers the apply to the main thread instead of the network thread that
        // decoded the packet.
        ctx.enqueueWork(() -> {
            InnateSpellConfig.applySyncData(packet.entries);
        });
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
