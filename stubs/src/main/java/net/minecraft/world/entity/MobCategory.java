// Stand-in for Minecraft (the spawn category of an entity type): only what the mod calls.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER,
    MISC
}
