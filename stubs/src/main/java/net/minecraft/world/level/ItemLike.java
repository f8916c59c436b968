// Stand-in for Minecraft (anything that stands for an item: an item or a block): only what the mod calls.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
