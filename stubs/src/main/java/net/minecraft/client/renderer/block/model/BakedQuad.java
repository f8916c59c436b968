// Stand-in for Minecraft (one baked face of a block model: four corners, facing a side): only what the mod calls.
package net.minecraft.client.renderer.block.model;

import net.minecraft.core.Direction;

public class BakedQuad {
    private final float[] corners;
    private final Direction direction;

    /** Four corners as x, y, z triples in block units, counter-clockwise seen from the face's side. */
    public BakedQuad(float[] corners, Direction direction) {
        if (corners.length != 12) {
            throw new IllegalArgumentException("A quad has four corners");
        }
        this.corners = corners.clone();
        this.direction = direction;
    }

    public Direction getDirection() {
        return direction;
    }

    /** Corner i's coordinate axis (0 x, 1 y, 2 z). */
    public float corner(int i, int axis) {
        return corners[i * 3 + axis];
    }
}
