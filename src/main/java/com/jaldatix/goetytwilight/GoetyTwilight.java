/*
 * Wires the mod in at construction: seven deferred registers go onto the mod bus, the common
 * config spec is registered, and network setup is added as a listener. The curio capability
 * listener is added only when Curios is loaded. Registers attached after the bus fires its
 * registration events would add nothing, so all of this happens in the constructor.
 */
package com.jaldatix.goetytwilight;

import com.jaldatix.goetytwilight.common.compat.curios.CuriosCompat;
import com.jaldatix.goetytwilight.config.ModConfig;
import com.jaldatix.goetytwilight.core.network.ModNetwork;
import com.jaldatix.goetytwilight.core.registry.ModBlocks;
import com.jaldatix.goetytwilight.core.registry.ModCreativeTabs;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;
import com.jaldatix.goetytwilight.core.registry.ModItems;
import com.jaldatix.goetytwilight.core.registry.ModMenuTypes;
import com.jaldatix.goetytwilight.core.registry.ModSpawnEggs;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

/**
 * The mod's entry point. NeoForge constructs it with the mod's own event bus, to which every
 * register is attached, and its container, with which the common config is registered.
 */
@Mod(GoetyTwilight.MOD_ID)
public class GoetyTwilight {
    public static final String MOD_ID = "goetytwilight";

    public GoetyTwilight(IEventBus modEventBus, ModContainer modContainer) {
        ModBlocks.BLOCKS.register(modEventBus);
        ModBlocks.BLOCK_ENTITIES.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        // Spawn eggs have a register of their own, separate from ModItems.ITEMS, and both must be
        // attached.
        ModSpawnEggs.ITEMS.register(modEventBus);
        ModEntityType.ENTITY_TYPE.register(modEventBus);
        ModMenuTypes.MENUS.register(modEventBus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(modEventBus);
        modContainer.registerConfig(net.neoforged.fml.config.ModConfig.Type.COMMON, ModConfig.COMMON_SPEC);
        modEventBus.addListener(ModNetwork::register);
        if (CuriosCompat.isCuriosLoaded()) {
            modEventBus.addListener(CuriosCompat::registerCapabilities);
        }
    }

    /**
     * Yields the id goetytwilight:<path>.
     */
    public static ResourceLocation location(String path) {
        // For example, location("blast_bomb") gives goetytwilight:blast_bomb, the id the blast
        // bomb model layer uses.
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
