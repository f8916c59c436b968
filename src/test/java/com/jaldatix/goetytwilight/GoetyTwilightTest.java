package com.jaldatix.goetytwilight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.jaldatix.goetytwilight.config.ModConfig;

import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.Test;

class GoetyTwilightTest {
    @Test
    void bootConstructsTheModAndLoadsItsCommonConfig() {
        ModLoader game = TestGame.boot();

        assertInstanceOf(GoetyTwilight.class, game.mod());
        assertEquals(1, game.container().getConfigs().size());
        assertEquals(net.neoforged.fml.config.ModConfig.Type.COMMON, game.container().getConfigs().get(0).getType());
        // The value from the file, not the default of 32.
        assertEquals(TestGame.YETI_LIMIT_IN_FILE, ModConfig.get(ModConfig.COMMON.YETI_SERVANT_LIMIT));
        // A key the file leaves out keeps its default.
        assertEquals(16, ModConfig.get(ModConfig.COMMON.MINOTAUR_SERVANT_LIMIT));
    }
}
