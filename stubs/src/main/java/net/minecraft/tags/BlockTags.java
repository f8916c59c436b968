// Stand-in for Minecraft (the vanilla block tag keys): only what the mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> BASE_STONE_OVERWORLD = TagLoader.builtIn(TagLoader.key(Registries.BLOCK, "base_stone_overworld"),
            "stone", "granite", "diorite", "andesite", "tuff", "deepslate");
    public static final TagKey<Block> DIRT = TagLoader.builtIn(TagLoader.key(Registries.BLOCK, "dirt"),
            "dirt", "grass_block", "podzol", "coarse_dirt", "mycelium", "rooted_dirt", "moss_block", "mud", "muddy_mangrove_roots");
    public static final TagKey<Block> REPLACEABLE = TagLoader.builtIn(TagLoader.key(Registries.BLOCK, "replaceable"),
            "air", "water", "lava", "short_grass", "fern", "dead_bush", "seagrass", "tall_seagrass", "fire", "soul_fire",
            "snow", "vine", "glow_lichen", "light", "tall_grass", "large_fern", "structure_void", "void_air", "cave_air",
            "bubble_column", "warped_roots", "nether_sprouts", "crimson_roots", "hanging_roots");
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = TagLoader.builtIn(TagLoader.key(Registries.BLOCK, "mineable/pickaxe"),
            "stone", "iron_ore", "gold_ore", "copper_ore", "iron_bars", "magma_block", "packed_ice");
    public static final TagKey<Block> MINEABLE_WITH_AXE = TagLoader.builtIn(TagLoader.key(Registries.BLOCK, "mineable/axe"),
            "chest");
    public static final TagKey<Block> MINEABLE_WITH_HOE = TagLoader.builtIn(TagLoader.key(Registries.BLOCK, "mineable/hoe"));
    /** Blocks an iron tool cannot harvest: those needing diamond (none of the stand-in's blocks). */
    public static final TagKey<Block> INCORRECT_FOR_IRON_TOOL = TagLoader.builtIn(TagLoader.key(Registries.BLOCK, "incorrect_for_iron_tool"));
    /** Blocks a gold tool cannot harvest: those needing a stone, iron or diamond tool. */
    public static final TagKey<Block> INCORRECT_FOR_GOLD_TOOL = TagLoader.builtIn(TagLoader.key(Registries.BLOCK, "incorrect_for_gold_tool"),
            "iron_ore", "gold_ore", "copper_ore");

    private BlockTags() {
    }
}
