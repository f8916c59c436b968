// Stand-in for NeoForge (the client loading events about baked models): only what the mod calls.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ModelEvent extends Event {
    protected ModelEvent() {
    }

    /** Models to load on their own, kept by the client's model manager. */
    public static class RegisterAdditional extends ModelEvent implements IModBusEvent {
        public RegisterAdditional() {
        }

        public void register(ModelResourceLocation model) {
            Minecraft.getInstance().getModelManager().registerAdditional(model);
        }
    }
}
