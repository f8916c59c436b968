/*
 * Declares the mod's servant spawn-egg items through one NeoForge deferred item register under the
 * goetytwilight namespace. Each public holder pairs a registry path with a supplier that builds a
 * Goety ServantSpawnEggItem from a matching ModEntityType servant, two int arguments and a fresh
 * default Properties. The suppliers run only when ITEMS is processed during item registration, so
 * until then every holder is unbound and calling get() on it fails. ITEMS therefore has to be
 * attached to the mod event bus before registration starts, or none of these eggs will exist.
 */
package com.jaldatix.goetytwilight.core.registry;

import com.Polarice3.Goety.common.items.ServantSpawnEggItem;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Item.Properties;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSpawnEggs {
   /**
    * Items registered here get IDs of the form goetytwilight:<path>, for example
    * goetytwilight:yeti_servant_spawn_egg. Registering the same path twice makes the register
    * throw, so each path string below must stay unique.
    */
   public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, "goetytwilight");
   /**
    * The lambda defers both building the item and reading ModEntityType.YETI_SERVANT until
    * registration runs the supplier, so loading this class does not by itself require that field
    * to be ready.
    */
   public static final DeferredHolder<Item, ServantSpawnEggItem> YETI_SERVANT_SPAWN_EGG = ITEMS.register(
      "yeti_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.YETI_SERVANT, 1648935, 7567493, new Properties())
   );
   /**
    * Every entry follows one pattern: the path, the servant entity type, then two int values. A
    * new servant egg only needs another holder like this with a path no other entry uses.
    */
   public static final DeferredHolder<Item, ServantSpawnEggItem> DEATH_TOME_SERVANT_SPAWN_EGG = ITEMS.register(
      "death_tome_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.DEATH_TOME_SERVANT, 2039583, 7234675, new Properties())
   );
   public static final DeferredHolder<Item, ServantSpawnEggItem> MINOTAUR_SERVANT_SPAWN_EGG = ITEMS.register(
      "minotaur_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.MINOTAUR_SERVANT, 3287329, 6572330, new Properties())
   );
   public static final DeferredHolder<Item, ServantSpawnEggItem> FIRE_BEETLE_SERVANT_SPAWN_EGG = ITEMS.register(
      "fire_beetle_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.FIRE_BEETLE_SERVANT, 2363666, 16768570, new Properties())
   );
   public static final DeferredHolder<Item, ServantSpawnEggItem> SLIME_BEETLE_SERVANT_SPAWN_EGG = ITEMS.register(
      "slime_beetle_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.SLIME_BEETLE_SERVANT, 5349438, 1452048, new Properties())
   );
   /**
    * The int arguments differ per servant here, but several later entries reuse an earlier pair
    * exactly, so two eggs can receive identical arguments apart from the entity type.
    */
   public static final DeferredHolder<Item, ServantSpawnEggItem> MIST_WOLF_SERVANT_SPAWN_EGG = ITEMS.register(
      "mist_wolf_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.MIST_WOLF_SERVANT, 4807001, 11785443, new Properties())
   );
   public static final DeferredHolder<Item, ServantSpawnEggItem> SKELETON_DRUID_SERVANT_SPAWN_EGG = ITEMS.register(
      "skeleton_druid_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.SKELETON_DRUID_SERVANT, 5943204, 16745007, new Properties())
   );
   public static final DeferredHolder<Item, ServantSpawnEggItem> ARMORED_GIANT_SERVANT_SPAWN_EGG = ITEMS.register(
      "armored_giant_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.ARMORED_GIANT_SERVANT, 3811357, 16395796, new Properties())
   );
   /**
    * Passes the same pair as YETI_SERVANT_SPAWN_EGG, 1648935 and 7567493, so the two eggs differ
    * only in which entity type they carry.
    */
   public static final DeferredHolder<Item, ServantSpawnEggItem> ALPHA_YETI_SERVANT_SPAWN_EGG = ITEMS.register(
      "alpha_yeti_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.ALPHA_YETI_SERVANT, 1648935, 7567493, new Properties())
   );
   /**
    * Passes 3878429 and 7563357, the pair that LOWER_GOBLIN_KNIGHT_SERVANT_SPAWN_EGG and
    * UPPER_GOBLIN_KNIGHT_SERVANT_SPAWN_EGG also use, so changing one goblin egg's values no longer
    * matches the other two.
    */
   public static final DeferredHolder<Item, ServantSpawnEggItem> BLOCK_CHAIN_GOBLIN_SERVANT_SPAWN_EGG = ITEMS.register(
      "block_chain_goblin_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.BLOCK_CHAIN_GOBLIN_SERVANT, 3878429, 7563357, new Properties())
   );
   public static final DeferredHolder<Item, ServantSpawnEggItem> CARMINITE_GOLEM_SERVANT_SPAWN_EGG = ITEMS.register(
      "carminite_golem_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.CARMINITE_GOLEM_SERVANT, 10057837, 13893632, new Properties())
   );
   public static final DeferredHolder<Item, ServantSpawnEggItem> CAVE_TROLL_SERVANT_SPAWN_EGG = ITEMS.register(
      "cave_troll_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.CAVE_TROLL_SERVANT, 5060392, 10388588, new Properties())
   );
   public static final DeferredHolder<Item, ServantSpawnEggItem> ICE_CRYSTAL_SERVANT_SPAWN_EGG = ITEMS.register(
      "ice_crystal_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.ICE_CRYSTAL_SERVANT, 10543328, 5284000, new Properties())
   );
   public static final DeferredHolder<Item, ServantSpawnEggItem> KNIGHT_PHANTOM_SERVANT_SPAWN_EGG = ITEMS.register(
      "knight_phantom_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.KNIGHT_PHANTOM_SERVANT, 2960685, 10066329, new Properties())
   );
   public static final DeferredHolder<Item, ServantSpawnEggItem> KOBOLD_SERVANT_SPAWN_EGG = ITEMS.register(
      "kobold_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.KOBOLD_SERVANT, 4009246, 15905601, new Properties())
   );
   public static final DeferredHolder<Item, ServantSpawnEggItem> LOWER_GOBLIN_KNIGHT_SERVANT_SPAWN_EGG = ITEMS.register(
      "lower_goblin_knight_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.LOWER_GOBLIN_KNIGHT_SERVANT, 3878429, 7563357, new Properties())
   );
   /**
    * Reuses the minotaur pair, 3287329 and 6572330.
    */
   public static final DeferredHolder<Item, ServantSpawnEggItem> MINOSHROOM_SERVANT_SPAWN_EGG = ITEMS.register(
      "minoshroom_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.MINOSHROOM_SERVANT, 3287329, 6572330, new Properties())
   );
   public static final DeferredHolder<Item, ServantSpawnEggItem> SNOW_GUARDIAN_SERVANT_SPAWN_EGG = ITEMS.register(
      "snow_guardian_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.SNOW_GUARDIAN_SERVANT, 14741744, 10535104, new Properties())
   );
   public static final DeferredHolder<Item, ServantSpawnEggItem> SNOW_QUEEN_SERVANT_SPAWN_EGG = ITEMS.register(
      "snow_queen_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.SNOW_QUEEN_SERVANT, 12640480, 6332576, new Properties())
   );
   /**
    * Reuses the ice crystal pair, 10543328 and 5284000.
    */
   public static final DeferredHolder<Item, ServantSpawnEggItem> STABLE_ICE_CORE_SERVANT_SPAWN_EGG = ITEMS.register(
      "stable_ice_core_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.STABLE_ICE_CORE_SERVANT, 10543328, 5284000, new Properties())
   );
   public static final DeferredHolder<Item, ServantSpawnEggItem> TOWERWOOD_BORER_SERVANT_SPAWN_EGG = ITEMS.register(
      "towerwood_borer_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.TOWERWOOD_BORER_SERVANT, 6048819, 4010530, new Properties())
   );
   public static final DeferredHolder<Item, ServantSpawnEggItem> UPPER_GOBLIN_KNIGHT_SERVANT_SPAWN_EGG = ITEMS.register(
      "upper_goblin_knight_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.UPPER_GOBLIN_KNIGHT_SERVANT, 3878429, 7563357, new Properties())
   );
   public static final DeferredHolder<Item, ServantSpawnEggItem> WINTER_WOLF_SERVANT_SPAWN_EGG = ITEMS.register(
      "winter_wolf_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.WINTER_WOLF_SERVANT, 13689056, 8433840, new Properties())
   );
   public static final DeferredHolder<Item, ServantSpawnEggItem> PINCH_BEETLE_SERVANT_SPAWN_EGG = ITEMS.register(
      "pinch_beetle_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.PINCH_BEETLE_SERVANT, 5913130, 10123866, new Properties())
   );
   public static final DeferredHolder<Item, ServantSpawnEggItem> MOSQUITO_SWARM_SERVANT_SPAWN_EGG = ITEMS.register(
      "mosquito_swarm_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.MOSQUITO_SWARM_SERVANT, 2763306, 5921370, new Properties())
   );
   /**
    * Reuses the armored giant pair, 3811357 and 16395796.
    */
   public static final DeferredHolder<Item, ServantSpawnEggItem> GIANT_MINER_SERVANT_SPAWN_EGG = ITEMS.register(
      "giant_miner_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.GIANT_MINER_SERVANT, 3811357, 16395796, new Properties())
   );
   public static final DeferredHolder<Item, ServantSpawnEggItem> LICH_SERVANT_SPAWN_EGG = ITEMS.register(
      "lich_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.LICH_SERVANT, 803651, 3319976, new Properties())
   );
   public static final DeferredHolder<Item, ServantSpawnEggItem> KING_SPIDER_SERVANT_SPAWN_EGG = ITEMS.register(
      "king_spider_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.KING_SPIDER_SERVANT, 2890254, 16760855, new Properties())
   );
   public static final DeferredHolder<Item, ServantSpawnEggItem> HELMET_CRAB_SERVANT_SPAWN_EGG = ITEMS.register(
      "helmet_crab_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.HELMET_CRAB_SERVANT, 16486475, 13887420, new Properties())
   );
   public static final DeferredHolder<Item, ServantSpawnEggItem> REDCAP_GOBLIN_SERVANT_SPAWN_EGG = ITEMS.register(
      "redcap_goblin_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.REDCAP_GOBLIN_SERVANT, 3881580, 11214356, new Properties())
   );
   /**
    * Shares only the second value, 11214356, with REDCAP_GOBLIN_SERVANT_SPAWN_EGG; the first value
    * differs (5725473 against 3881580).
    */
   public static final DeferredHolder<Item, ServantSpawnEggItem> REDCAP_SAPPER_SERVANT_SPAWN_EGG = ITEMS.register(
      "redcap_sapper_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.REDCAP_SAPPER_SERVANT, 5725473, 11214356, new Properties())
   );
   public static final DeferredHolder<Item, ServantSpawnEggItem> TWILIGHT_WRAITH_SERVANT_SPAWN_EGG = ITEMS.register(
      "twilight_wraith_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.TWILIGHT_WRAITH_SERVANT, 5263440, 8618883, new Properties())
   );
   /**
    * The final entry; adding one after it needs no other change in this class, because the
    * register picks up each supplier when its static field is initialised.
    */
   public static final DeferredHolder<Item, ServantSpawnEggItem> MAZE_SLIME_SERVANT_SPAWN_EGG = ITEMS.register(
      "maze_slime_servant_spawn_egg",
      () -> new ServantSpawnEggItem(ModEntityType.MAZE_SLIME_SERVANT, 10724259, 2767639, new Properties())
   );
}
