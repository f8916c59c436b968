// Stand-in for Minecraft (what moves an entity in Entity.move): only what the mod calls.
package net.minecraft.world.entity;

public enum MoverType {
    SELF
}
