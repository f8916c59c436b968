// Stand-in for Minecraft (the game server: its levels, game rules and players): only what the mod calls.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * The host makes a server with {@code new MinecraftServer()} and its levels with
 * {@code new ServerLevel(server, dimension, seed)}, each of which joins the server.
 */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final GameRules gameRules = new GameRules();
    private final PlayerList playerList = new PlayerList();
    private int tickCount;

    /** The new server is the one running in this process (NeoForge's ServerLifecycleHooks finds it). */
    public MinecraftServer() {
        ServerLifecycleHooks.setCurrentServer(this);
    }

    /** Called by a new ServerLevel: the server now holds it under its dimension. */
    public void addLevel(ServerLevel level) {
        if (levels.containsKey(level.dimension())) {
            throw new IllegalStateException("The server already has a level for " + level.dimension().location());
        }
        levels.put(level.dimension(), level);
    }

    @Nullable
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    /** Every player in every level. */
    public List<ServerPlayer> getPlayers() {
        List<ServerPlayer> players = new ArrayList<>();
        for (ServerLevel level : levels.values()) {
            players.addAll(level.players());
        }
        return players;
    }
}
