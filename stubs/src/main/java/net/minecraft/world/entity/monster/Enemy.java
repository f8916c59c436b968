// Stand-in for Minecraft (the marker of a hostile creature): only what the mod calls.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
