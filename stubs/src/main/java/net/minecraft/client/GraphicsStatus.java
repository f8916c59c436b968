// Stand-in for Minecraft (the graphics setting): only what the mod calls.
package net.minecraft.client;

public enum GraphicsStatus {
    FAST,
    FANCY,
    /** Fancy, with transparency drawn by shaders. */
    FABULOUS
}
