// Stand-in for Minecraft (the server's level: the world as the game rules run it): only what the mod calls.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;

/**
 * The host and tests make one with {@code new ServerLevel(server, Level.OVERWORLD, seed)}; it joins
 * the server. Particles it is asked to send to clients and entity events it broadcasts are
 * recorded, as are (in {@link Level}) the sounds played in it. The world generator does not run, so
 * the structures in it are those that whoever places one records with {@link #placeStructure}.
 */
public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final long seed;
    private final Map<ResourceKey<Structure>, List<BoundingBox>> structures = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed) {
        super(false, dimension, seed);
        this.server = server;
        this.seed = seed;
        server.addLevel(this);
    }

    /** Records a structure of that kind standing in the box. */
    public void placeStructure(ResourceKey<Structure> structure, BoundingBox box) {
        structures.computeIfAbsent(structure, key -> new ArrayList<>()).add(box);
    }

    /** Whether the position lies inside a placed structure of that kind. */
    public boolean isInsideStructure(BlockPos pos, ResourceKey<Structure> structure) {
        return structures.getOrDefault(structure, List.of()).stream().anyMatch(box -> box.isInside(pos));
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public long getSeed() {
        return seed;
    }

    @Override
    public GameRules getGameRules() {
        return server.getGameRules();
    }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (entity instanceof ServerPlayer player) {
                players.add(player);
            }
        }
        return players;
    }

    /** The block entity there, if it has an update packet, is sent to every player in the level. */
    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity blockEntity = getBlockEntity(pos);
        Packet<ClientGamePacketListener> packet = blockEntity == null ? null : blockEntity.getUpdatePacket();
        if (packet != null) {
            players().forEach(player -> player.connection.send(packet));
        }
    }

    /**
     * Sends particles to the players near the spot (within 32 blocks, or 512 for particles that
     * override the limiter). Returns how many players it reached.
     */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {
        double range = particle.getType().getOverrideLimiter() ? 512.0D : 32.0D;
        int reached = 0;
        for (ServerPlayer player : players()) {
            double dx = player.getX() - x;
            double dy = player.getY() - y;
            double dz = player.getZ() - z;
            if (dx * dx + dy * dy + dz * dz < range * range) {
                reached++;
            }
        }
        return reached;
    }

}
