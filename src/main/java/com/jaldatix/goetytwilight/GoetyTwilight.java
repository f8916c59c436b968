package com.jaldatix.goetytwilight;

import com.jaldatix.goetytwilight.config.ModConfig;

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
        modContainer.registerConfig(net.neoforged.fml.config.ModConfig.Type.COMMON, ModConfig.COMMON_SPEC);
    }

    /**
     * Yields the id goetytwilight:<path>.
     */
    public static ResourceLocation location(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
