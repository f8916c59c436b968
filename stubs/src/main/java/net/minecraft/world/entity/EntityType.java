// Stand-in for Minecraft (an entity type): only what the mod calls.
package net.minecraft.world.entity;

public class EntityType<T> {
}
