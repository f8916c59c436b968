// Stand-in for Minecraft (the vanilla item tag keys): only what the mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> PICKAXES = TagLoader.builtIn(TagLoader.key(Registries.ITEM, "pickaxes"),
            "diamond_pickaxe", "stone_pickaxe", "golden_pickaxe", "netherite_pickaxe", "wooden_pickaxe", "iron_pickaxe");

    private ItemTags() {
    }
}
