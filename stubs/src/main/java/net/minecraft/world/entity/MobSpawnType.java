// Stand-in for Minecraft (why a mob was spawned): only what the mod calls.
package net.minecraft.world.entity;

public enum MobSpawnType {
    MOB_SUMMONED,
    SPAWN_EGG
}
