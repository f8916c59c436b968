// Stand-in for Minecraft (a block entity type): only what the mod calls.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T> {
}
