// Stand-in for Minecraft (a dimension's world generator; none runs in the stand-in host): only what the mod calls.
package net.minecraft.world.level.chunk;

public abstract class ChunkGenerator {
}
