// Stand-in for Minecraft (a menu type): only what the mod calls.
package net.minecraft.world.inventory;

public class MenuType<T> {
}
