// Stand-in for Minecraft (one box of a part, before baking): only what the mod calls.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public final class CubeDefinition {
    private final int texU;
    private final int texV;
    private final float minX;
    private final float minY;
    private final float minZ;
    private final float width;
    private final float height;
    private final float depth;
    private final CubeDeformation grow;
    private final boolean mirror;

    CubeDefinition(int texU, int texV, float minX, float minY, float minZ, float width, float height, float depth,
            CubeDeformation grow, boolean mirror) {
        this.texU = texU;
        this.texV = texV;
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.grow = grow;
        this.mirror = mirror;
    }

    /**
     * Unlike the game's, this passes the texture size unscaled and no set of visible faces.
     */
    public ModelPart.Cube bake(int texWidth, int texHeight) {
        return new ModelPart.Cube(texU, texV, minX, minY, minZ, width, height, depth, grow.growX, grow.growY, grow.growZ, mirror,
                texWidth, texHeight);
    }
}
