package com.jaldatix.goetytwilight;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/**
 * Boots the mod once for all tests through the host stand-in, as the start does, with a config
 * file that sets one value away from its default.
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
                Files.writeString(gameDir.resolve("config/goetytwilight-common.toml"),
                        "[\"Servant Limits\"]\nyetiServantLimit = " + YETI_LIMIT_IN_FILE + "\n");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            ModLoader.boot(Dist.CLIENT, gameDir);
        }
        return ModLoader.get();
    }
}
