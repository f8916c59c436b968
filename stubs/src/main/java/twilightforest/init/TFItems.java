// Stand-in for Twilight Forest (its items): only what the mod calls.
package twilightforest.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tiers;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Plain items under twilightforest ids (the giant pickaxe a pickaxe), filled when the ITEM registry event reaches
 * TwilightForestMod's bus; the maze slime block and towerwood get their block items, so their asItem() finds one.
 */
public class TFItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, "twilightforest");

    public static final DeferredHolder<Item, Item> DIAMOND_MINOTAUR_AXE = register("diamond_minotaur_axe");
    public static final DeferredHolder<Item, Item> GIANT_PICKAXE = ITEMS.register("giant_pickaxe", () -> new PickaxeItem(Tiers.IRON, new Item.Properties()));
    public static final DeferredHolder<Item, Item> GIANT_SWORD = register("giant_sword");
    public static final DeferredHolder<Item, Item> GOLDEN_MINOTAUR_AXE = register("golden_minotaur_axe");
    public static final DeferredHolder<Item, Item> IRONWOOD_BOOTS = register("ironwood_boots");
    public static final DeferredHolder<Item, Item> IRONWOOD_PICKAXE = register("ironwood_pickaxe");
    public static final DeferredHolder<Item, Item> KNIGHTMETAL_SWORD = register("knightmetal_sword");
    public static final DeferredHolder<Item, Item> KNIGHT_PHANTOM_TROPHY = register("knight_phantom_trophy");
    public static final DeferredHolder<Item, Item> MAZE_SLIME_BALL = register("maze_slime_ball");
    public static final DeferredHolder<Item, Item> TORCHBERRIES = register("torchberries");

    static {
        ITEMS.register("maze_slime_block", () -> new BlockItem(TFBlocks.MAZE_SLIME_BLOCK.get(), new Item.Properties()));
        ITEMS.register("towerwood", () -> new BlockItem(TFBlocks.TOWERWOOD.get(), new Item.Properties()));
    }

    private static DeferredHolder<Item, Item> register(String name) {
        return ITEMS.register(name, () -> new Item(new Item.Properties()));
    }
}
