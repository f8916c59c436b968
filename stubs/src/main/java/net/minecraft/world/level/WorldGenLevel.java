// Stand-in for Minecraft (the level a world-generation step writes into): only what the mod calls.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
    long getSeed();
}
