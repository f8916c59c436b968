// Stand-in for Minecraft (access to the structures of a level during generation; none are generated here): only what the mod calls.
package net.minecraft.world.level;

public class StructureManager {
}
