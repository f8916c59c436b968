// Stand-in for Minecraft (the server's list of joined players): only what the host's join needs.
package net.minecraft.server.players;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/** Players join with {@code server.getPlayerList().placeNewPlayer(player)}; no connection is made. */
public class PlayerList {
    /** The player enters its level where it stands, then NeoForge announces the login. */
    public void placeNewPlayer(ServerPlayer player) {
        ((ServerLevel) player.level()).addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }
}
