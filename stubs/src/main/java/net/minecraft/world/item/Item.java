// Stand-in for Minecraft (an item type): only what the mod calls.
package net.minecraft.world.item;

public class Item {
}
