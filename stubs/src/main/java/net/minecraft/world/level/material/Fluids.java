// Stand-in for Minecraft (the vanilla fluids, registered under their minecraft ids): only what the mod calls.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.NeoForgeMod;

/**
 * The game also registers flowing and source lava here, but this stub has only empty and the two
 * waters.
 */
public final class Fluids {
    public static final Fluid EMPTY = register("empty", new Fluid(false, () -> NeoForgeMod.EMPTY_TYPE.value()));
    public static final Fluid FLOWING_WATER = register("flowing_water", new Fluid(false, () -> NeoForgeMod.WATER_TYPE.value()));
    public static final Fluid WATER = register("water", new Fluid(true, () -> NeoForgeMod.WATER_TYPE.value()));

    private Fluids() {
    }

    private static Fluid register(String name, Fluid fluid) {
        return Registry.register(BuiltInRegistries.FLUID, ResourceLocation.withDefaultNamespace(name), fluid);
    }
}
