// Stand-in for NeoForge (the client loading event that names a dimension type's sky and fog effects): only what the mod calls.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterDimensionSpecialEffectsEvent extends Event implements IModBusEvent {
    public RegisterDimensionSpecialEffectsEvent() {
    }

    /** Effects for the dimension types whose effects id is this. */
    public void register(ResourceLocation dimensionEffects, DimensionSpecialEffects effects) {
        DimensionSpecialEffects.register(dimensionEffects, effects);
    }
}
