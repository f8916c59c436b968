/*
 * Checks that booting through TestGame constructs the mod, registers exactly one COMMON config,
 * and reads that config from the file TestGame writes. It also checks that every entry of the
 * mod's deferred registers is bound.
 */
package com.jaldatix.goetytwilight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetytwilight.config.ModConfig;
import com.jaldatix.goetytwilight.core.registry.ModBlocks;
import com.jaldatix.goetytwilight.core.registry.ModCreativeTabs;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;
import com.jaldatix.goetytwilight.core.registry.ModItems;
import com.jaldatix.goetytwilight.core.registry.ModMenuTypes;
import com.jaldatix.goetytwilight.core.registry.ModSpawnEggs;

import java.util.List;

import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.registries.DeferredRegister;
import org.junit.jupiter.api.Test;

class GoetyTwilightTest {
    @Test
    void bootConstructsTheModAndLoadsItsCommonConfig() {
        // TestGame.boot only boots when ModLoader.get() is null, so any test can call it and they
        // all share one loader.
        ModLoader game = TestGame.boot();

        assertInstanceOf(GoetyTwilight.class, game.mod());
        // With exactly one config, index 0 on the next line is that config.
        assertEquals(1, game.container().getConfigs().size());
        assertEquals(net.neoforged.fml.config.ModConfig.Type.COMMON, game.container().getConfigs().get(0).getType());
        // The value from the file, not the default of 32.
        assertEquals(TestGame.YETI_LIMIT_IN_FILE, ModConfig.get(ModConfig.COMMON.YETI_SERVANT_LIMIT));
        // A key the file leaves out keeps its default.
        assertEquals(16, ModConfig.get(ModConfig.COMMON.MINOTAUR_SERVANT_LIMIT));
        // Every register is attached, so each of its entries was filled by its registry event.
        for (DeferredRegister<?> register : List.of(ModBlocks.BLOCKS, ModBlocks.BLOCK_ENTITIES, ModItems.ITEMS, ModSpawnEggs.ITEMS,
                ModEntityType.ENTITY_TYPE, ModMenuTypes.MENUS, ModCreativeTabs.CREATIVE_MODE_TABS)) {
            // An empty register would pass the bound loop with nothing checked, so emptiness is
            // asserted first.
            assertFalse(register.getEntries().isEmpty());
            // The holder id is the failure message, so a failure names the unbound entry.
            register.getEntries().forEach(holder -> assertTrue(holder.isBound(), holder.getId().toString()));
        }
    }
}
