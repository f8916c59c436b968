// Stand-in for Minecraft (a creative inventory tab): only what the mod calls.
package net.minecraft.world.item;

public class CreativeModeTab {
}
