// Stand-in for Minecraft (a biome; the host knows biomes by their keys): only what the mod calls.
package net.minecraft.world.level.biome;

public class Biome {
}
