// Stand-in for Minecraft (the overlay texture: white flash across, hurt red down): only what the mod calls.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** No flash, not hurt. */
    public static final int NO_OVERLAY = pack(0, 10);

    /** The column for a white flash in [0, 1]. */
    public static int u(float whiteOverlayProgress) {
        return (int) (whiteOverlayProgress * 15.0F);
    }

    /** The row: the red one while hurt, the plain one otherwise. */
    public static int v(boolean hurt) {
        return hurt ? 3 : 10;
    }

    public static int pack(int u, int v) {
        return u | v << 16;
    }
}
