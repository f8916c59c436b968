// Stand-in for Minecraft (how a drawn item is held or shown): only what the mod calls.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    THIRD_PERSON_LEFT_HAND,
    THIRD_PERSON_RIGHT_HAND,
    GROUND
}
