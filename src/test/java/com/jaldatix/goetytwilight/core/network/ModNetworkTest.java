/*
 * Checks that a casting seal packet reaches only players near the caster in the caster's level. It
 * places one player 30 blocks away, one 200 blocks away and one at the caster's coordinates in
 * another level. It sends one packet and reads only the deliveries logged after the send.
 */
package com.jaldatix.goetytwilight.core.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jaldatix.goetytwilight.TestGame;
import com.jaldatix.goetytwilight.common.network.client.CastingSealPacket;

import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;

class ModNetworkTest {
    @Test
    void castingPacketsReachOnlyThePlayersNearTheCasterInItsLevel() {
        ServerLevel level = TestGame.newLevel();
        ServerPlayer caster = TestGame.newPlayer(level, "caster", 0, 64, 0);
        ServerPlayer near = TestGame.newPlayer(level, "near", 30, 64, 0);
        TestGame.newPlayer(level, "far", 200, 64, 0);
        // Same coordinates as the caster but a different level, so only the level check can
        // exclude this player.
        TestGame.newPlayer(TestGame.newLevel(), "elsewhere", 0, 64, 0);
        // Deliveries logged before this point are left out of the check.
        int before = NetworkRegistry.delivered().size();

        ModNetwork.sendToPlayersNear(level, caster, new CastingSealPacket(caster.getUUID(), true, 5, ItemStack.EMPTY));

        List<NetworkRegistry.Delivery> sent = NetworkRegistry.delivered().subList(before, NetworkRegistry.delivered().size());
        // Comparing sets ignores delivery order and repeats: exactly the caster and the near
        // player must be reached.
        assertEquals(Set.<Player>of(caster, near), Set.copyOf(sent.stream().map(NetworkRegistry.Delivery::player).toList()));
        sent.forEach(delivery -> assertEquals(5, ((CastingSealPacket) delivery.payload()).getCastTime()));
    }
}
