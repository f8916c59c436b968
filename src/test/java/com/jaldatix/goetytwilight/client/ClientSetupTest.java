/*
 * Checks two parts of client setup after boot. First, the twilightforest:renderer dimension
 * effects must resolve to TwilightForestRenderInfo with the expected sky values. Second, the mod's
 * en_us language file must have a non-blank entry for each registered item, block and entity type.
 */
package com.jaldatix.goetytwilight.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldatix.goetytwilight.TestGame;
import com.jaldatix.goetytwilight.core.registry.ModBlocks;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;
import com.jaldatix.goetytwilight.core.registry.ModItems;
import com.jaldatix.goetytwilight.core.registry.ModSpawnEggs;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredRegister;
import org.junit.jupiter.api.Test;
import twilightforest.client.TwilightForestRenderInfo;

class ClientSetupTest {
    @Test
    void twilightSkyEffectsAreRegisteredAtClientStartup() {
        TestGame.boot();
        DimensionSpecialEffects sky = DimensionSpecialEffects.forType(ResourceLocation.fromNamespaceAndPath("twilightforest", "renderer"));
        assertInstanceOf(TwilightForestRenderInfo.class, sky);
        // The five values are compared as one list, so a failure shows all of them together.
        assertEquals(List.of(128.0F, false, DimensionSpecialEffects.SkyType.NONE, false, false),
                List.of(sky.getCloudHeight(), sky.hasGround(), sky.skyType(), sky.forceBrightLightmap(), sky.constantAmbientLight()));
    }

    @Test
    void languageFileNamesEveryItemBlockAndEntityTypeOfTheMod() {
        TestGame.boot();
        JsonObject lang = JsonParser.parseReader(new InputStreamReader(
                ClientSetupTest.class.getResourceAsStream("/assets/goetytwilight/lang/en_us.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        List<String> keys = new ArrayList<>();
        for (DeferredRegister<Item> items : List.of(ModItems.ITEMS, ModSpawnEggs.ITEMS)) {
            // Block items are checked under their block's key, because a BlockItem takes its name
            // from its block; other items are checked under their own register id.
            items.getEntries().forEach(h -> keys.add(h.get() instanceof BlockItem block
                    ? key("block", BuiltInRegistries.BLOCK.getKey(block.getBlock())) : key("item", h.getId())));
        }
        ModBlocks.BLOCKS.getEntries().forEach(h -> keys.add(key("block", h.getId())));
        // Entity types are checked under their own description id.
        ModEntityType.ENTITY_TYPE.getEntries().forEach(h -> keys.add(h.get().getDescriptionId()));
        // Missing or blank keys are gathered and compared with an empty list, so a failure names
        // every missing key at once.
        assertEquals(List.of(), keys.stream().filter(k -> !lang.has(k) || lang.get(k).getAsString().isBlank()).toList());
    }

    private static String key(String kind, ResourceLocation id) {
        // For example, kind "item" with id goetytwilight:example gives
        // "item.goetytwilight.example".
        return kind + "." + id.getNamespace() + "." + id.getPath();
    }
}
