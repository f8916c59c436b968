// Stand-in for Minecraft (what a player may do, here: build for free as in creative): only what the mod calls.
package net.minecraft.world.entity.player;

public class Abilities {
    /** Creative building: placing and using items costs nothing. */
    public boolean instabuild;
}
