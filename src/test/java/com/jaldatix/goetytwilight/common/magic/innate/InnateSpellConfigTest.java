/*
 * Checks the server's list of innate spell entries. Saves arrive as a packet from a player's
 * client, and an operator given permission level 2 may change the list while another player may
 * not. A stored list survives the server dropping its copy and reloading. The list is pushed to
 * every online client after a save and to each player as they join. The sync payload is checked by
 * encoding it and reading back an entry count followed by one NBT tag per entry, and each test
 * empties the list again at the end.
 */
package com.jaldatix.goetytwilight.common.magic.innate;

import static org.junit.jupiter.api.Assertions.*;

import com.jaldatix.goetytwilight.TestGame;
import com.jaldatix.goetytwilight.common.network.client.CSyncInnateSpellConfigPacket;
import com.jaldatix.goetytwilight.common.network.server.SSaveInnateSpellConfigPacket;

import io.netty.buffer.Unpooled;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;

class InnateSpellConfigTest {
    /**
     * One entry with every field set and one with empty and zero values, so the round trips cover
     * both.
     */
    private static final List<InnateSpellEntry> SPELLS = List.of(
            new InnateSpellEntry("goetytwilight:twilight_focus", "goety:necro_staff", 30, 1, 2, 3, 1.5, 1, 0.5F),
            new InnateSpellEntry("goetytwilight:sorrow_focus", "", 5, 0, 0, 0, 0, 0, 0));

    /**
     * Entries are compared through their NBT form.
     */
    private static List<CompoundTag> nbt(List<InnateSpellEntry> entries) {
        return entries.stream().map(InnateSpellEntry::toNbt).toList();
    }

    /** The player's client sends the save, as the spell config screen does. */
    private static List<NetworkRegistry.Delivery> save(ServerPlayer player, List<InnateSpellEntry> entries) {
        int before = NetworkRegistry.delivered().size();
        // Pointing the client's player at the server player makes the packet go out as sent by
        // that player. Callers restore the real client player afterwards.
        Minecraft.getInstance().player = player;
        PacketDistributor.sendToServer(new SSaveInnateSpellConfigPacket(entries));
        return NetworkRegistry.delivered().subList(before, NetworkRegistry.delivered().size());
    }

    @Test
    void anOperatorsSaveIsStoredOutlivesARestartAndReachesEveryClientWhileOtherPlayersSavesAreIgnored() throws Exception {
        ServerLevel level = TestGame.newLevel();
        ServerPlayer operator = TestGame.newPlayer(level, "operator", 0, 64, 0);
        ServerPlayer player = TestGame.newPlayer(level, "player", 50, 64, 0);
        operator.setPermissionLevel(2);
        Player client = Minecraft.getInstance().player;
        try {
            // The single delivery lines up with the first one in the operator's case, the save
            // packet itself. No sync goes out, and the list stays empty.
            assertEquals(1, save(player, SPELLS).size());
            assertEquals(List.of(), InnateSpellConfig.getSpellEntries());

            List<NetworkRegistry.Delivery> sent = save(operator, SPELLS);
            // After the first delivery, which is the save itself, the server syncs both online
            // players, the operator first.
            assertEquals(List.of(operator, operator, player), sent.stream().map(NetworkRegistry.Delivery::player).toList());
            for (NetworkRegistry.Delivery delivery : sent.subList(1, 3)) {
                FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
                CSyncInnateSpellConfigPacket.encode((CSyncInnateSpellConfigPacket) delivery.payload(), buf);
                assertEquals(SPELLS.size(), buf.readInt());
                assertEquals(nbt(SPELLS), List.of(buf.readNbt(), buf.readNbt()));
            }
            assertEquals(nbt(SPELLS), nbt(InnateSpellConfig.getSpellEntries()));
            // The operator gets exactly one message back.
            assertEquals(1, operator.getMessages().size());

            // A restart: the server forgets what it holds and reads the file again.
            Field entries = InnateSpellConfig.class.getDeclaredField("entries");
            entries.setAccessible(true);
            // Nulling the static cache leaves the file as the only place the entries can be read
            // from.
            entries.set(null, null);
            assertEquals(nbt(SPELLS), nbt(InnateSpellConfig.getSpellEntries()));
        } finally {
            Minecraft.getInstance().player = client;
            // Saving an empty list wipes the stored entries so that no other test inherits them.
            InnateSpellConfig.saveToConfig(List.of());
        }
    }

    @Test
    void aPlayerWhoJoinsIsSentTheServersList() {
        ServerLevel level = TestGame.newLevel();
        // The list is saved before either player joins, so each join must carry it.
        InnateSpellConfig.saveToConfig(SPELLS);
        try {
            for (String name : List.of("first", "second")) {
                int before = NetworkRegistry.delivered().size();
                ServerPlayer player = TestGame.newPlayer(level, name, 0, 64, 0);
                List<NetworkRegistry.Delivery> sent = NetworkRegistry.delivered().subList(before, NetworkRegistry.delivered().size());
                // Only the joining player is sent anything, not the player who joined before.
                assertEquals(List.of(player), sent.stream().map(NetworkRegistry.Delivery::player).toList());
                FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
                CSyncInnateSpellConfigPacket.encode((CSyncInnateSpellConfigPacket) sent.get(0).payload(), buf);
                assertEquals(SPELLS.size(), buf.readInt());
                assertEquals(nbt(SPELLS), List.of(buf.readNbt(), buf.readNbt()));
            }
        } finally {
            InnateSpellConfig.saveToConfig(List.of());
        }
    }
}
