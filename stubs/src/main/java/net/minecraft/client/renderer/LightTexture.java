// Stand-in for Minecraft (the light map texture, and how block and sky light pack into one int): only what the mod calls.
package net.minecraft.client.renderer;

public class LightTexture {
    /** Block light 15 and sky light 15, packed. */
    public static final int FULL_BRIGHT = 15728880;

    private boolean lightLayerOn;

    /** Block light in bits 4-7, sky light in bits 20-23, as the game packs them. */
    public static int pack(int blockLight, int skyLight) {
        return blockLight << 4 | skyLight << 20;
    }

    public void turnOnLightLayer() {
        lightLayerOn = true;
    }

    public void turnOffLightLayer() {
        lightLayerOn = false;
    }

}
