// Stand-in for Minecraft (the vanilla fluid tag keys): only what the mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    public static final TagKey<Fluid> WATER = TagLoader.builtIn(TagLoader.key(Registries.FLUID, "water"), "water", "flowing_water");
    public static final TagKey<Fluid> LAVA = TagLoader.builtIn(TagLoader.key(Registries.FLUID, "lava"), "lava", "flowing_lava");

    private FluidTags() {
    }
}
