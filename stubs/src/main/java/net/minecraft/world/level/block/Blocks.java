// Stand-in for Minecraft (the vanilla blocks, registered under their minecraft ids): only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/**
 * Registers each block below under its minecraft id, in field order, when the class loads.
 */
public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().replaceable().noCollission().air()));
    public static final Block STONE = register("stone", new Block(Properties.of().mapColor(MapColor.STONE)
            .requiresCorrectToolForDrops().strength(1.5F, 6.0F)));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of().strength(0.6F).sound(SoundType.GRASS)));
    public static final Block DIRT = register("dirt", new Block(Properties.of().strength(0.5F).sound(SoundType.GRAVEL)));
    public static final Block COARSE_DIRT = register("coarse_dirt", new Block(Properties.of().strength(0.5F).sound(SoundType.GRAVEL)));
    public static final Block ROOTED_DIRT = register("rooted_dirt", new Block(Properties.of().strength(0.5F).sound(SoundType.GRAVEL)));
    public static final Block MUD = register("mud", new Block(Properties.of().strength(0.5F).sound(SoundType.GRAVEL)));
    public static final Block DIRT_PATH = register("dirt_path", new Block(Properties.of().strength(0.65F).sound(SoundType.GRASS)));
    public static final Block FARMLAND = register("farmland", new FarmBlock(Properties.of().randomTicks().strength(0.6F)
            .sound(SoundType.GRAVEL)));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().replaceable().noCollission().liquid()
            .strength(100.0F).pushReaction(PushReaction.DESTROY)));
    public static final Block WHEAT = register("wheat", new CropBlock(Properties.of().mapColor(MapColor.PLANT).noCollission()
            .randomTicks().instabreak().sound(SoundType.CROP).pushReaction(PushReaction.DESTROY)));
    /**
     * These six are one plain bush here, while Minecraft gives the wither rose, mushrooms and
     * fungi their own block classes with their own effects or growth.
     */
    public static final Block DANDELION = register("dandelion", plant());
    public static final Block WITHER_ROSE = register("wither_rose", plant());
    public static final Block BROWN_MUSHROOM = register("brown_mushroom", plant());
    public static final Block RED_MUSHROOM = register("red_mushroom", plant());
    public static final Block CRIMSON_FUNGUS = register("crimson_fungus", plant());
    public static final Block WARPED_FUNGUS = register("warped_fungus", plant());
    public static final Block IRON_ORE = register("iron_ore", ore());
    public static final Block GOLD_ORE = register("gold_ore", ore());
    public static final Block COPPER_ORE = register("copper_ore", ore());
    public static final Block FIRE = register("fire", new Block(Properties.of().replaceable().noCollission().instabreak()
            .lightLevel(state -> 15).pushReaction(PushReaction.DESTROY)));
    /**
     * Plain blocks here, without the speed, jump and friction factors that Minecraft's honey and
     * slime blocks have.
     */
    public static final Block HONEY_BLOCK = register("honey_block", new Block(Properties.of().noOcclusion()));
    public static final Block SLIME_BLOCK = register("slime_block", new Block(Properties.of().noOcclusion()));
    public static final Block IRON_BARS = register("iron_bars", new Block(Properties.of().requiresCorrectToolForDrops()
            .strength(5.0F, 6.0F).noOcclusion()));
    public static final Block MAGMA_BLOCK = register("magma_block", new Block(Properties.of().requiresCorrectToolForDrops()
            .randomTicks().strength(0.5F).lightLevel(state -> 3)));
    /**
     * No raised friction here, unlike Minecraft's packed ice, which is slippery.
     */
    public static final Block PACKED_ICE = register("packed_ice", new Block(Properties.of().strength(0.5F)));
    public static final Block TNT = register("tnt", new Block(Properties.of().instabreak()));
    public static final Block SNOW_BLOCK = register("snow_block", new Block(Properties.of().requiresCorrectToolForDrops()
            .strength(0.2F)));
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of().strength(2.5F)));

    private Blocks() {
    }

    private static Block plant() {
        return new BushBlock(Properties.of().mapColor(MapColor.PLANT).noCollission().instabreak().sound(SoundType.GRASS)
                .pushReaction(PushReaction.DESTROY));
    }

    private static Block ore() {
        return new Block(Properties.of().mapColor(MapColor.STONE).requiresCorrectToolForDrops().strength(3.0F, 3.0F));
    }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }
}
