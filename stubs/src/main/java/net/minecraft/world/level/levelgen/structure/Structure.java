// Stand-in for Minecraft (a kind of generated structure, known by its key; none are generated here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
}
