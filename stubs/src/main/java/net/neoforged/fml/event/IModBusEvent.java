// Stand-in for NeoForge FML (marker of events posted on a mod's own bus): only what the mod calls.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
