// Stand-in for Minecraft (a fluid kind, registered under its id): only what the mod calls.
package net.minecraft.world.level.material;

import java.util.function.Supplier;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.fluids.FluidType;

public class Fluid {
    private final boolean source;
    private final Supplier<FluidType> fluidType;
    private final FluidState defaultState;

    public Fluid(boolean source, Supplier<FluidType> fluidType) {
        this.source = source;
        this.fluidType = fluidType;
        this.defaultState = new FluidState(this);
    }

    public FluidState defaultFluidState() {
        return defaultState;
    }

    public boolean isSource(FluidState state) {
        return source;
    }

    /** Membership read from the fluid tag data by this fluid's registered id. */
    public boolean is(TagKey<Fluid> tag) {
        return net.minecraft.tags.TagLoader.contains(tag, BuiltInRegistries.FLUID.getKey(this));
    }

    public FluidType getFluidType() {
        return fluidType.get();
    }
}
