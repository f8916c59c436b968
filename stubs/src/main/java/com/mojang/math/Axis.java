// Stand-in for Minecraft (an axis that makes rotations about itself): only what the mod calls.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    /** The positive Y axis. */
    Axis YP = radians -> new Quaternionf().rotationY(radians);
    /** The positive Z axis. */
    Axis ZP = radians -> new Quaternionf().rotationZ(radians);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
