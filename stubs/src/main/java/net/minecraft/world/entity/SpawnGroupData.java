// Stand-in for Minecraft (data shared by a group of mobs spawned together): only what the mod calls.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
