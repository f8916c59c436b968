// Stand-in for NeoForge (the mod-bus event where capability providers are registered): only what the mod calls.
package net.neoforged.neoforge.capabilities;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {
    /**
     * Entities of that type get the capability from the provider (tried after earlier providers).
     * The provider takes any entity here, where NeoForge types it by the entity type's class: under
     * Java 17, which builds this host, the mod's provider tests its argument with instanceof
     * against that very class, which Java 17 only allows on a wider type.
     */
    public <T, C, E extends Entity> void registerEntity(EntityCapability<T, C> capability, EntityType<E> entityType,
            ICapabilityProvider<? super Entity, C, T> provider) {
        capability.addProvider(entityType, provider::getCapability);
    }
}
