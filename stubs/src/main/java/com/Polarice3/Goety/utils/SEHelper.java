// Stand-in for Goety (the soul energy, arca and focus cooldowns kept per player): only what the mod calls.
package com.Polarice3.Goety.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * Goety keeps this on each player. Here it is kept by the player's UUID, so the server player and
 * its client copy read the same record (which is what the update packet achieves in the game).
 * A player starts with no soul energy and no arca; setSESouls and setArcaBlock set them, as
 * collecting souls and placing an arca do in the game.
 */
public class SEHelper {
    private static final Map<UUID, SoulData> DATA = new HashMap<>();

    private static SoulData data(Player player) {
        return DATA.computeIfAbsent(player.getUUID(), uuid -> new SoulData());
    }

    /** The player's soul energy. */
    public static int getSESouls(Player player) {
        return data(player).souls;
    }

    public static void setSESouls(Player player, int souls) {
        data(player).souls = Math.max(0, souls);
    }

    /** Takes soul energy, down to 0 at most. */
    public static void decreaseSESouls(Player player, int souls) {
        setSESouls(player, getSESouls(player) - souls);
    }

    /** Whether the player has at least that many souls to spend. */
    public static boolean getSoulsAmount(Player player, int souls) {
        return getSESouls(player) >= souls;
    }

    /** Spends souls (the soul energy). */
    public static void decreaseSouls(Player player, int souls) {
        decreaseSESouls(player, souls);
    }

    /**
     * Sends the player's soul data to its client. Both sides read the one record kept by UUID
     * here, so the client already sees the current numbers and nothing is left to send.
     */
    public static void sendSEUpdatePacket(Player player) {
    }

    /** Where the player's arca stands, or null when it has none. */
    @Nullable
    public static BlockPos getArcaBlock(Player player) {
        return data(player).arcaPos;
    }

    /** The dimension of the player's arca, or null when it has none. */
    @Nullable
    public static ResourceKey<Level> getArcaDimension(Player player) {
        return data(player).arcaDimension;
    }

    /** Binds the player's arca to a block (null removes it). */
    public static void setArcaBlock(Player player, @Nullable ResourceKey<Level> dimension, @Nullable BlockPos pos) {
        SoulData data = data(player);
        data.arcaDimension = pos == null ? null : dimension;
        data.arcaPos = pos == null ? null : pos.immutable();
    }

    /** Starts a focus's cooldown: it ends that many game ticks after now in the player's level. */
    public static void addCooldown(Player player, Item focus, int ticks) {
        if (ticks > 0) {
            data(player).cooldownEnds.put(focus, player.level().getGameTime() + ticks);
        }
    }

    /** Game ticks left before the player can cast that focus again; 0 when it is ready. */
    public static int getCooldown(Player player, Item focus) {
        Long end = data(player).cooldownEnds.get(focus);
        return end == null ? 0 : (int) Math.max(0, end - player.level().getGameTime());
    }

    private static final class SoulData {
        private int souls;
        @Nullable
        private BlockPos arcaPos;
        @Nullable
        private ResourceKey<Level> arcaDimension;
        private final Map<Item, Long> cooldownEnds = new HashMap<>();
    }
}
