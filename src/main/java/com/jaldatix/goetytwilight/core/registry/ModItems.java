/*
 * Declares the mod's items under the goetytwilight namespace and queues each one for the game's
 * item registry through a single DeferredRegister. Block items wrap blocks held in ModBlocks. Each
 * focus item wraps one newly built spell in Goety's MagicFocus. The rest are a config item and
 * three plain raw-ore materials. Each field is a DeferredHolder that stays unbound until the item
 * registry event fires, so other code may call get() only after registration.
 */
package com.jaldatix.goetytwilight.core.registry;

import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.jaldatix.goetytwilight.common.items.LichSpellConfigItem;
import com.jaldatix.goetytwilight.common.items.block.LoamInfuserBlockItem;
import com.jaldatix.goetytwilight.common.magic.spells.AcidRainSpell;
import com.jaldatix.goetytwilight.common.magic.spells.AlphaWolfSpell;
import com.jaldatix.goetytwilight.common.magic.spells.AnnihilationCubeSpell;
import com.jaldatix.goetytwilight.common.magic.spells.ArsenopyriteSpell;
import com.jaldatix.goetytwilight.common.magic.spells.BlastBombSpell;
import com.jaldatix.goetytwilight.common.magic.spells.CarminiteGolemSpell;
import com.jaldatix.goetytwilight.common.magic.spells.CaveTrollSpell;
import com.jaldatix.goetytwilight.common.magic.spells.DestructionSpell;
import com.jaldatix.goetytwilight.common.magic.spells.FrostBombSpell;
import com.jaldatix.goetytwilight.common.magic.spells.GiantSpell;
import com.jaldatix.goetytwilight.common.magic.spells.GoblinSpell;
import com.jaldatix.goetytwilight.common.magic.spells.IceCrystalSpell;
import com.jaldatix.goetytwilight.common.magic.spells.KingSpiderSpell;
import com.jaldatix.goetytwilight.common.magic.spells.KnightOrderSpell;
import com.jaldatix.goetytwilight.common.magic.spells.KoboldSpell;
import com.jaldatix.goetytwilight.common.magic.spells.MinotaurSpell;
import com.jaldatix.goetytwilight.common.magic.spells.MosquitoSwarmSpell;
import com.jaldatix.goetytwilight.common.magic.spells.NatureBoltSpell;
import com.jaldatix.goetytwilight.common.magic.spells.PaperKnifeSpell;
import com.jaldatix.goetytwilight.common.magic.spells.PhantomAxeSpell;
import com.jaldatix.goetytwilight.common.magic.spells.SealSpell;
import com.jaldatix.goetytwilight.common.magic.spells.SkeletonDruidSpell;
import com.jaldatix.goetytwilight.common.magic.spells.SlimeBombSpell;
import com.jaldatix.goetytwilight.common.magic.spells.SnowGuardianSpell;
import com.jaldatix.goetytwilight.common.magic.spells.SorrowSpell;
import com.jaldatix.goetytwilight.common.magic.spells.StableIceCoreSpell;
import com.jaldatix.goetytwilight.common.magic.spells.ThornSpell;
import com.jaldatix.goetytwilight.common.magic.spells.TimeBombSpell;
import com.jaldatix.goetytwilight.common.magic.spells.TomeSpell;
import com.jaldatix.goetytwilight.common.magic.spells.TwilightSpell;
import com.jaldatix.goetytwilight.common.magic.spells.WardSpell;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The class holds only static registration state, and each field initializer just queues a
 * supplier, so loading the class creates no item objects.
 */
public class ModItems {
    /**
     * Each string passed to register becomes an id of the form goetytwilight:<name>. The queued
     * suppliers run only when the item registry event fires after ITEMS has been attached to the
     * mod event bus. Until then, calling get() on any holder below fails.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(BuiltInRegistries.ITEM, "goetytwilight");

    /**
     * The block is looked up inside the supplier, not at field initialization.
     * ModBlocks.THORN_BLOCK is itself a deferred holder, and blocks are registered before items,
     * so get() succeeds here but would fail if moved out of the lambda. The same applies to every
     * BlockItem entry in this class.
     */
    public static final DeferredHolder<Item, Item> THORN_BLOCK_ITEM =
            ITEMS.register("thorn_block", () -> new BlockItem(ModBlocks.THORN_BLOCK.get(), new Item.Properties()));

    public static final DeferredHolder<Item, Item> TOWERWOOD_BORER_NEST_ITEM =
            ITEMS.register("towerwood_borer_nest", () -> new BlockItem(ModBlocks.TOWERWOOD_BORER_NEST.get(), new Item.Properties()));

    public static final DeferredHolder<Item, Item> BEETLE_NEST_ITEM =
            ITEMS.register("beetle_nest", () -> new BlockItem(ModBlocks.BEETLE_NEST.get(), new Item.Properties()));

    public static final DeferredHolder<Item, Item> WINTER_ALTAR_ITEM =
            ITEMS.register("winter_altar", () -> new BlockItem(ModBlocks.WINTER_ALTAR.get(), new Item.Properties()));

    /**
     * Unlike the plain BlockItem entries, this one passes only the block and leaves the item's
     * properties to LoamInfuserBlockItem's own constructor.
     */
    public static final DeferredHolder<Item, Item> LOAM_INFUSER_ITEM =
            ITEMS.register("loam_infuser", () -> new LoamInfuserBlockItem(ModBlocks.LOAM_INFUSER.get()));

    /**
     * Each focus is built with exactly one spell instance, created when the supplier runs once at
     * registration. Because a registered Item is a single object, that spell instance is shared by
     * every stack of the focus. The holder is typed as plain Item, so code needing MagicFocus
     * methods must cast the result of get().
     */
    public static final DeferredHolder<Item, Item> FROST_BOMB_FOCUS = ITEMS.register("frost_bomb_focus",
            () -> new MagicFocus(new FrostBombSpell()));

    /**
     * World saves and data files store these string ids. Renaming a field leaves existing stacks
     * intact, but changing an id string orphans them.
     */
    public static final DeferredHolder<Item, Item> TIME_CLOCK_FOCUS = ITEMS.register("time_clock_focus",
            () -> new MagicFocus(new TimeBombSpell()));

    public static final DeferredHolder<Item, Item> ANNIHILATION_CUBE_FOCUS = ITEMS.register("annihilation_cube_focus",
            () -> new MagicFocus(new AnnihilationCubeSpell()));

    public static final DeferredHolder<Item, Item> ACID_RAIN_FOCUS = ITEMS.register("acid_rain_focus",
            () -> new MagicFocus(new AcidRainSpell()));

    public static final DeferredHolder<Item, Item> SEAL_FOCUS = ITEMS.register("seal_focus",
            () -> new MagicFocus(new SealSpell()));

    public static final DeferredHolder<Item, Item> TWILIGHT_FOCUS = ITEMS.register("twilight_focus",
            () -> new MagicFocus(new TwilightSpell()));

    public static final DeferredHolder<Item, Item> THORN_FOCUS = ITEMS.register("thorn_focus",
            () -> new MagicFocus(new ThornSpell()));

    public static final DeferredHolder<Item, Item> PHANTOM_AXE_FOCUS = ITEMS.register("phantom_axe_focus",
            () -> new MagicFocus(new PhantomAxeSpell()));

    public static final DeferredHolder<Item, Item> BLAST_BOMB_FOCUS = ITEMS.register("blast_bomb_focus",
            () -> new MagicFocus(new BlastBombSpell()));

    public static final DeferredHolder<Item, Item> SLIME_BOMB_FOCUS = ITEMS.register("slime_bomb_focus",
            () -> new MagicFocus(new SlimeBombSpell()));

    public static final DeferredHolder<Item, Item> DESTRUCTION_FOCUS = ITEMS.register("destruction_focus",
            () -> new MagicFocus(new DestructionSpell()));

    public static final DeferredHolder<Item, Item> SORROW_FOCUS = ITEMS.register("sorrow_focus",
            () -> new MagicFocus(new SorrowSpell()));

    public static final DeferredHolder<Item, Item> PAPER_KNIFE_FOCUS = ITEMS.register("paper_knife_focus",
            () -> new MagicFocus(new PaperKnifeSpell()));

    public static final DeferredHolder<Item, Item> NATURE_BOLT_FOCUS = ITEMS.register("nature_bolt_focus",
            () -> new MagicFocus(new NatureBoltSpell()));

    public static final DeferredHolder<Item, Item> ARSENOPYRITE_FOCUS = ITEMS.register("arsenopyrite_focus",
            () -> new MagicFocus(new ArsenopyriteSpell()));

    public static final DeferredHolder<Item, Item> WARD_FOCUS = ITEMS.register("ward_focus",
            () -> new MagicFocus(new WardSpell()));

    public static final DeferredHolder<Item, Item> KNIGHT_ORDER_FOCUS = ITEMS.register("knight_order_focus",
            () -> new MagicFocus(new KnightOrderSpell()));

    public static final DeferredHolder<Item, Item> TOME_FOCUS = ITEMS.register("tome_focus",
            () -> new MagicFocus(new TomeSpell()));

    public static final DeferredHolder<Item, Item> MINOTAUR_FOCUS = ITEMS.register("minotaur_focus",
            () -> new MagicFocus(new MinotaurSpell()));

    public static final DeferredHolder<Item, Item> SKELETON_DRUID_FOCUS = ITEMS.register("skeleton_druid_focus",
            () -> new MagicFocus(new SkeletonDruidSpell()));

    public static final DeferredHolder<Item, Item> GIANT_FOCUS = ITEMS.register("giant_focus",
            () -> new MagicFocus(new GiantSpell()));

    public static final DeferredHolder<Item, Item> CARMINITE_GOLEM_FOCUS = ITEMS.register("carminite_golem_focus",
            () -> new MagicFocus(new CarminiteGolemSpell()));

    public static final DeferredHolder<Item, Item> CAVE_TROLL_FOCUS = ITEMS.register("cave_troll_focus",
            () -> new MagicFocus(new CaveTrollSpell()));

    public static final DeferredHolder<Item, Item> SNOW_GUARDIAN_FOCUS = ITEMS.register("snow_guardian_focus",
            () -> new MagicFocus(new SnowGuardianSpell()));

    public static final DeferredHolder<Item, Item> STABLE_ICE_CORE_FOCUS = ITEMS.register("stable_ice_core_focus",
            () -> new MagicFocus(new StableIceCoreSpell()));

    public static final DeferredHolder<Item, Item> ICE_CRYSTAL_FOCUS = ITEMS.register("ice_crystal_focus",
            () -> new MagicFocus(new IceCrystalSpell()));

    public static final DeferredHolder<Item, Item> KOBOLD_FOCUS = ITEMS.register("kobold_focus",
            () -> new MagicFocus(new KoboldSpell()));

    public static final DeferredHolder<Item, Item> MOSQUITO_SWARM_FOCUS = ITEMS.register("mosquito_swarm_focus",
            () -> new MagicFocus(new MosquitoSwarmSpell()));

    public static final DeferredHolder<Item, Item> GOBLIN_FOCUS = ITEMS.register("goblin_focus",
            () -> new MagicFocus(new GoblinSpell()));

    public static final DeferredHolder<Item, Item> ALPHA_WOLF_FOCUS = ITEMS.register("alpha_wolf_focus",
            () -> new MagicFocus(new AlphaWolfSpell()));

    public static final DeferredHolder<Item, Item> KING_SPIDER_FOCUS = ITEMS.register("king_spider_focus",
            () -> new MagicFocus(new KingSpiderSpell()));

    /**
     * This entry is created from a constructor reference rather than a lambda. As with the other
     * holders, the result of get() is typed as Item and must be cast to reach LichSpellConfigItem
     * members.
     */
    public static final DeferredHolder<Item, Item> LICH_SPELL_CONFIG = ITEMS.register("lich_spell_config",
            LichSpellConfigItem::new);

    /**
     * The giant ore block items use the same lazy lookup as the block items above, so their
     * ModBlocks holders must already be bound when this supplier runs.
     */
    public static final DeferredHolder<Item, Item> GIANT_IRON_ORE_ITEM =
            ITEMS.register("giant_iron_ore", () -> new BlockItem(ModBlocks.GIANT_IRON_ORE.get(), new Item.Properties()));

    public static final DeferredHolder<Item, Item> GIANT_GOLD_ORE_ITEM =
            ITEMS.register("giant_gold_ore", () -> new BlockItem(ModBlocks.GIANT_GOLD_ORE.get(), new Item.Properties()));

    public static final DeferredHolder<Item, Item> GIANT_COPPER_ORE_ITEM =
            ITEMS.register("giant_copper_ore", () -> new BlockItem(ModBlocks.GIANT_COPPER_ORE.get(), new Item.Properties()));

    /**
     * The giant raw ore items are plain Items with default properties, so they have no behaviour
     * of their own and stack to the default limit of 64.
     */
    public static final DeferredHolder<Item, Item> GIANT_RAW_IRON =
            ITEMS.register("giant_raw_iron", () -> new Item(new Item.Properties()));

    public static final DeferredHolder<Item, Item> GIANT_RAW_GOLD =
            ITEMS.register("giant_raw_gold", () -> new Item(new Item.Properties()));

    public static final DeferredHolder<Item, Item> GIANT_RAW_COPPER =
            ITEMS.register("giant_raw_copper", () -> new Item(new Item.Properties()));
}
