// Stand-in for Minecraft (the fluid in a block space): only what the mod calls.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.fluids.FluidType;

/**
 * Each fluid has exactly one state here, while the game's flowing fluids carry a level and a
 * falling flag.
 */
public final class FluidState {
    private final Fluid fluid;

    FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    public Fluid getType() {
        return fluid;
    }

    public boolean isEmpty() {
        return fluid == Fluids.EMPTY;
    }

    public boolean isSource() {
        return fluid.isSource(this);
    }

    public boolean is(TagKey<Fluid> tag) {
        return fluid.is(tag);
    }

    public boolean is(Fluid other) {
        return fluid == other;
    }

    public FluidType getFluidType() {
        return fluid.getFluidType();
    }
}
