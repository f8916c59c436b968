package com.jaldatix.goetytwilight;

import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.common.items.handler.SoulUsingItemHandler;
import com.Polarice3.Goety.utils.SEHelper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/**
 * Boots the mod once for all tests through the host stand-in, as the start does, with a config
 * file that sets one value away from its default; then makes worlds and players as the game does.
 */
public final class TestGame {
    public static final int YETI_LIMIT_IN_FILE = 5;

    private TestGame() {
    }

    public static synchronized ModLoader boot() {
        if (ModLoader.get() == null) {
            Path gameDir = Path.of("target", "test-game");
            try {
                Files.createDirectories(gameDir.resolve("config"));
                Files.deleteIfExists(gameDir.resolve("config/goetytwilight-innate_spells.dat"));
                Files.writeString(gameDir.resolve("config/goetytwilight-common.toml"),
                        "[\"Servant Limits\"]\nyetiServantLimit = " + YETI_LIMIT_IN_FILE + "\n");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            ModLoader.boot(Dist.CLIENT, gameDir);
        }
        return ModLoader.get();
    }

    /** A booted game's fresh server with one empty overworld. */
    public static ServerLevel newLevel() {
        boot();
        return new ServerLevel(new MinecraftServer(), Level.OVERWORLD, 42L);
    }

    /** A player who joins the server standing in the level at the given spot. */
    public static ServerPlayer newPlayer(ServerLevel level, String name, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level.getServer(), level, name);
        player.moveTo(x, y, z);
        level.getServer().getPlayerList().placeNewPlayer(player);
        return player;
    }

    /** Puts a dark wand holding the focus in the player's main hand, with souls to pay for it. */
    public static ItemStack giveWand(ServerPlayer player, Item focus) {
        ItemStack wand = new ItemStack(ModItems.DARK_WAND.get());
        SoulUsingItemHandler.get(wand).insertItem(new ItemStack(focus));
        player.setItemInHand(InteractionHand.MAIN_HAND, wand);
        SEHelper.setSESouls(player, 10000);
        return wand;
    }

    /** The player starts using its wand (a right click), then the level runs the given ticks. */
    public static void cast(ServerPlayer player, int ticks) {
        ItemStack wand = player.getItemInHand(InteractionHand.MAIN_HAND);
        wand.getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        tick((ServerLevel) player.level(), ticks);
    }

    public static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }
}
