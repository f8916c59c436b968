// Stand-in for NeoForge (NeoForge's own registered content): only what the mod calls.
package net.neoforged.neoforge.common;

import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.FluidType;

/**
 * Both holders are built here with a fixed key and type, unlike NeoForge's, which a fluid type
 * registry binds.
 */
public final class NeoForgeMod {
    private static final ResourceKey<Registry<FluidType>> FLUID_TYPES = ResourceKey.createRegistryKey(
            ResourceLocation.fromNamespaceAndPath("neoforge", "fluid_type"));

    public static final Holder<FluidType> EMPTY_TYPE = fluidType("empty", new FluidType("block.minecraft.air"));
    public static final Holder<FluidType> WATER_TYPE = fluidType("water", new FluidType("block.minecraft.water"));

    private NeoForgeMod() {
    }

    private static Holder<FluidType> fluidType(String name, FluidType type) {
        ResourceKey<FluidType> key = ResourceKey.create(FLUID_TYPES, ResourceLocation.withDefaultNamespace(name));
        return new Holder<>() {
            @Override
            public FluidType value() {
                return type;
            }

            @Override
            public Optional<ResourceKey<FluidType>> unwrapKey() {
                return Optional.of(key);
            }
        };
    }
}
