// Stand-in for Minecraft (a tool material: durability, speed, damage bonus, blocks it cannot harvest): only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public interface Tier {
    int getUses();

    float getSpeed();

    float getAttackDamageBonus();

    /** Blocks that need a better tool than this tier for their drops. */
    TagKey<Block> getIncorrectBlocksForDrops();
}
