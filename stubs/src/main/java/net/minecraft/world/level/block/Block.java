// Stand-in for Minecraft (a block type): only what the mod calls.
package net.minecraft.world.level.block;

public class Block {
}
