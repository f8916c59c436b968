// Stand-in for Minecraft (how a block is drawn: its model, a block entity renderer, or not at all): only what the mod calls.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE,
    ENTITYBLOCK_ANIMATED,
    MODEL
}
