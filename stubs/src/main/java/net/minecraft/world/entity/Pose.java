// Stand-in for Minecraft (the pose an entity stands in): only what the mod calls.
package net.minecraft.world.entity;

public enum Pose {
    STANDING
}
