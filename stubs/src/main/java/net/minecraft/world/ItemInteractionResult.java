// Stand-in for Minecraft (the outcome of using an item on a block): only what the mod calls.
package net.minecraft.world;

/** PASS_TO_DEFAULT_BLOCK_INTERACTION lets the game go on to the block's use without the item. */
public enum ItemInteractionResult {
    SUCCESS,
    CONSUME,
    PASS_TO_DEFAULT_BLOCK_INTERACTION
}
