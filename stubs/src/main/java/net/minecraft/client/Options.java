// Stand-in for Minecraft (the player's settings): only what the mod calls.
package net.minecraft.client;

public class Options {
    private GraphicsStatus graphicsMode = GraphicsStatus.FANCY;

    public GraphicsStatus getGraphicsMode() {
        return graphicsMode;
    }

}
