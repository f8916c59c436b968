/*
 * Carries an edited list of innate spell entries, written as an int count followed by one NBT
 * compound per entry. When handled, it saves the list for a sender with permission level 2 or
 * higher. It then pushes the stored list to every connected player with
 * CSyncInnateSpellConfigPacket and confirms the save to the sender in chat.
 */
package com.jaldatix.goetytwilight.common.network.server;

import com.jaldatix.goetytwilight.common.magic.innate.InnateSpellConfig;
import com.jaldatix.goetytwilight.common.magic.innate.InnateSpellEntry;
import com.jaldatix.goetytwilight.common.network.client.CSyncInnateSpellConfigPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class SSaveInnateSpellConfigPacket implements CustomPacketPayload {

    public static final Type<SSaveInnateSpellConfigPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("goetytwilight", "save_innate_spell_config"));
    public static final StreamCodec<FriendlyByteBuf, SSaveInnateSpellConfigPacket> STREAM_CODEC = StreamCodec.of(
            (buf, msg) -> encode(msg, buf),
            buf -> decode(buf));

    private final List<InnateSpellEntry> entries;

    public SSaveInnateSpellConfigPacket(List<InnateSpellEntry> entries) {
        this.entries = entries;
    }

    public static void encode(SSaveInnateSpellConfigPacket packet, FriendlyByteBuf buf) {
        buf.writeInt(packet.entries.size());
        for (InnateSpellEntry entry : packet.entries) {
            buf.writeNbt(entry.toNbt());
        }
    }

    public static SSaveInnateSpellConfigPacket decode(FriendlyByteBuf buf) {
        int size = buf.readInt();
        // The capacity is only a hint. Clamping it to the readable bytes and to zero keeps a huge
        // or negative count from allocating or throwing here. The loop still tries to read size
        // tags, and a negative count reads none.
        List<InnateSpellEntry> entries = new ArrayList<>(Math.max(0, Math.min(size, buf.readableBytes())));
        for (int i = 0; i < size; i++) {
            CompoundTag tag = buf.readNbt();
            // Null tags are skipped, so the decoded list can be shorter than the count that was
            // sent.
            if (tag != null) {
                entries.add(InnateSpellEntry.fromNbt(tag));
            }
        }
        return new SSaveInnateSpellConfigPacket(entries);
    }

    public static void handle(SSaveInnateSpellConfigPacket packet, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            Player player = ctx.player();
            // The work is queued with enqueueWork, so the save and the broadcast run on the main
            // thread. A missing player, or one below level 2, gets no save, no sync and no
            // message.
            if (player == null || !player.hasPermissions(2)) return;

            InnateSpellConfig.saveToConfig(packet.entries);

            // Clients are sent what getSpellEntries returns after the save, not the received list,
            // so they see the stored state.
            PacketDistributor.sendToAllPlayers(
                    new CSyncInnateSpellConfigPacket(InnateSpellConfig.getSpellEntries()));

            player.displayClientMessage(
                    Component.translatable("message.goetytwilight.lich_spell_config.saved"), false);
        });
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
