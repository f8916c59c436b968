// Stand-in for NeoForge (the shared behaviour of a kind of fluid, e.g. water): only what the mod calls.
package net.neoforged.neoforge.fluids;

public class FluidType {
    private final String descriptionId;

    public FluidType(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    @Override
    public String toString() {
        return "FluidType[" + descriptionId + "]";
    }
}
