/*
 * Declares every tunable number and switch for servant limits, spell costs and timings, servant
 * attributes and a few servant behaviours, using NeoForge's config builder. The static initializer
 * passes the Common constructor to ModConfigSpec.Builder.configure. That call runs the constructor
 * once, lets it define each entry inside nested push/pop sections, and returns both the filled
 * Common holder and the finished spec. COMMON_SPEC is the object that gets loaded from and saved
 * to a file, while COMMON exposes the typed handles other code reads. The static get helper reads
 * a handle and falls back to the declared default when the config is not loaded yet.
 */
package com.jaldatix.goetytwilight.config;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Holds one shared spec and its matching value holder as static finals. Neither can be replaced
 * after class initialization, so every reader sees the same handles for the life of the game.
 */
public class ModConfig
{
    /**
     * The built spec describing every section, key, default and range that Common defines. It ties
     * the handles in COMMON to an actual config file once that file is loaded.
     */
    public static final ModConfigSpec COMMON_SPEC;
    /**
     * The typed handles created while COMMON_SPEC was being built. Each ConfigValue here belongs
     * to that spec, so reading one directly before the spec is loaded throws, which is why get
     * exists.
     */
    public static final Common COMMON;

    /**
     * Runs once, when the class is first initialized. Both statics must come from the same
     * configure call: a Common built by a separate builder would hold handles tied to a different
     * spec, and their values would never be filled from the loaded file.
     */
    static
    {
        // configure calls Common's constructor with a fresh builder, then builds the spec from
        // everything that constructor defined. The spec is therefore complete only after the
        // constructor returns. The Pair holds the instance on the left and the spec on the right.
        final Pair<Common, ModConfigSpec> commonSpecPair = new ModConfigSpec.Builder().configure(Common::new);
        // The left side is the Common instance whose final fields were all assigned while
        // configure ran.
        COMMON = commonSpecPair.getLeft();
        // The right side is the finished spec. Assigning both statics inside this single block
        // satisfies Java's rule that each static final is set exactly once during class
        // initialization.
        COMMON_SPEC = commonSpecPair.getRight();
    }

    /**
     * Groups all entries as final instance fields, and its constructor is built to be driven by
     * ModConfigSpec.Builder.configure. Java requires each final field to be assigned exactly once
     * in that constructor or the class will not compile. Adding an entry therefore means declaring
     * a field here and defining it in the constructor.
     */
    public static class Common
    {
        /**
         * Limits are Integer handles defined with a floor of 1, so no servant type can be
         * configured down to zero allowed. The constructor defines them in a different order from
         * these declarations, and only the define order decides how the file is laid out.
         */
        public final ModConfigSpec.ConfigValue<Integer> YETI_SERVANT_LIMIT;
        public final ModConfigSpec.ConfigValue<Integer> DEATH_TOME_SERVANT_LIMIT;
        public final ModConfigSpec.ConfigValue<Integer> MINOTAUR_SERVANT_LIMIT;
        public final ModConfigSpec.ConfigValue<Integer> ALPHA_YETI_SERVANT_LIMIT;
        public final ModConfigSpec.ConfigValue<Integer> CARMINITE_GOLEM_SERVANT_LIMIT;
        public final ModConfigSpec.ConfigValue<Integer> CAVE_TROLL_SERVANT_LIMIT;
        public final ModConfigSpec.ConfigValue<Integer> ICE_CRYSTAL_SERVANT_LIMIT;
        public final ModConfigSpec.ConfigValue<Integer> KNIGHT_PHANTOM_SERVANT_LIMIT;
        public final ModConfigSpec.ConfigValue<Integer> KOBOLD_SERVANT_LIMIT;
        public final ModConfigSpec.ConfigValue<Integer> MINOSHROOM_SERVANT_LIMIT;
        public final ModConfigSpec.ConfigValue<Integer> SNOW_GUARDIAN_SERVANT_LIMIT;
        public final ModConfigSpec.ConfigValue<Integer> SNOW_QUEEN_SERVANT_LIMIT;
        public final ModConfigSpec.ConfigValue<Integer> STABLE_ICE_CORE_SERVANT_LIMIT;
        public final ModConfigSpec.ConfigValue<Integer> TOWERWOOD_BORER_SERVANT_LIMIT;
        public final ModConfigSpec.ConfigValue<Integer> SKELETON_DRUID_SERVANT_LIMIT;
        /**
         * The farming switch and its range are declared beside the druid limit, and the
         * constructor also defines them inside the Servant Limits section, so the file shows them
         * there even though neither is a count.
         */
        public final ModConfigSpec.ConfigValue<Boolean> SKELETON_DRUID_FARMING_ENABLED;
        /**
         * Search radius bounded to 2 through 32 blocks by its definition, unlike most Integer
         * entries here, whose ceiling is Integer.MAX_VALUE.
         */
        public final ModConfigSpec.ConfigValue<Integer> SKELETON_DRUID_FARM_RANGE;
        public final ModConfigSpec.ConfigValue<Integer> MOSQUITO_SWARM_SERVANT_LIMIT;
        public final ModConfigSpec.ConfigValue<Integer> LICH_SERVANT_LIMIT;
        /**
         * A single cap shared by three beetle types, per its definition text. No separate per-type
         * beetle limit field exists, so Slime, Fire and Pinch Beetles cannot be capped
         * independently from this class.
         */
        public final ModConfigSpec.ConfigValue<Integer> BEETLE_SERVANT_LIMIT;
        /**
         * The wolf, goblin and giant limits likewise each cover several servant types at once. The
         * attribute entries further down stay per type: for example, Winter Wolf and Mist Wolf
         * each have their own health but share this one count.
         */
        public final ModConfigSpec.ConfigValue<Integer> WOLF_SERVANT_LIMIT;
        public final ModConfigSpec.ConfigValue<Integer> GOBLIN_SERVANT_LIMIT;
        public final ModConfigSpec.ConfigValue<Integer> GIANT_SERVANT_LIMIT;

        /**
         * Soul cost, cooldown and cast duration follow one naming pattern per spell, and each of
         * the 31 spells has all three. The constructor defines them together in one section per
         * spell, while here they are grouped by kind.
         */
        public final ModConfigSpec.ConfigValue<Integer> ACID_RAIN_SOUL_COST;
        /**
         * Every soul cost has a floor of 0, so any spell can be made free from the config, and
         * every ceiling is Integer.MAX_VALUE.
         */
        public final ModConfigSpec.ConfigValue<Integer> ALPHA_WOLF_SOUL_COST;
        public final ModConfigSpec.ConfigValue<Integer> ANNIHILATION_CUBE_SOUL_COST;
        public final ModConfigSpec.ConfigValue<Integer> ARSENOPYRITE_SOUL_COST;
        public final ModConfigSpec.ConfigValue<Integer> BLAST_BOMB_SOUL_COST;
        public final ModConfigSpec.ConfigValue<Integer> CARMINITE_GOLEM_SOUL_COST;
        public final ModConfigSpec.ConfigValue<Integer> CAVE_TROLL_SOUL_COST;
        public final ModConfigSpec.ConfigValue<Integer> DESTRUCTION_SOUL_COST;
        public final ModConfigSpec.ConfigValue<Integer> FROST_BOMB_SOUL_COST;
        public final ModConfigSpec.ConfigValue<Integer> GIANT_SOUL_COST;
        public final ModConfigSpec.ConfigValue<Integer> GOBLIN_SOUL_COST;
        public final ModConfigSpec.ConfigValue<Integer> ICE_CRYSTAL_SOUL_COST;
        public final ModConfigSpec.ConfigValue<Integer> KNIGHT_ORDER_SOUL_COST;
        public final ModConfigSpec.ConfigValue<Integer> KOBOLD_SOUL_COST;
        public final ModConfigSpec.ConfigValue<Integer> KING_SPIDER_SOUL_COST;
        public final ModConfigSpec.ConfigValue<Integer> MINOTAUR_SOUL_COST;
        public final ModConfigSpec.ConfigValue<Integer> MOSQUITO_SWARM_SOUL_COST;
        public final ModConfigSpec.ConfigValue<Integer> NATURE_BOLT_SOUL_COST;
        public final ModConfigSpec.ConfigValue<Integer> PAPER_KNIFE_SOUL_COST;
        public final ModConfigSpec.ConfigValue<Integer> PHANTOM_AXE_SOUL_COST;
        public final ModConfigSpec.ConfigValue<Integer> SEAL_SOUL_COST;
        public final ModConfigSpec.ConfigValue<Integer> SKELETON_DRUID_SOUL_COST;
        public final ModConfigSpec.ConfigValue<Integer> SLIME_BOMB_SOUL_COST;
        public final ModConfigSpec.ConfigValue<Integer> SNOW_GUARDIAN_SOUL_COST;
        public final ModConfigSpec.ConfigValue<Integer> SORROW_SOUL_COST;
        public final ModConfigSpec.ConfigValue<Integer> STABLE_ICE_CORE_SOUL_COST;
        public final ModConfigSpec.ConfigValue<Integer> THORN_SOUL_COST;
        public final ModConfigSpec.ConfigValue<Integer> TIME_BOMB_SOUL_COST;
        public final ModConfigSpec.ConfigValue<Integer> TOME_SOUL_COST;
        public final ModConfigSpec.ConfigValue<Integer> TWILIGHT_SOUL_COST;
        public final ModConfigSpec.ConfigValue<Integer> WARD_SOUL_COST;

        /**
         * Cooldown descriptions carry no unit, unlike cast durations, which state ticks. Every
         * cooldown accepts 0 as its lowest value.
         */
        public final ModConfigSpec.ConfigValue<Integer> ACID_RAIN_COOLDOWN;
        public final ModConfigSpec.ConfigValue<Integer> ALPHA_WOLF_COOLDOWN;
        public final ModConfigSpec.ConfigValue<Integer> ANNIHILATION_CUBE_COOLDOWN;
        public final ModConfigSpec.ConfigValue<Integer> ARSENOPYRITE_COOLDOWN;
        public final ModConfigSpec.ConfigValue<Integer> BLAST_BOMB_COOLDOWN;
        public final ModConfigSpec.ConfigValue<Integer> CARMINITE_GOLEM_COOLDOWN;
        public final ModConfigSpec.ConfigValue<Integer> CAVE_TROLL_COOLDOWN;
        public final ModConfigSpec.ConfigValue<Integer> DESTRUCTION_COOLDOWN;
        public final ModConfigSpec.ConfigValue<Integer> FROST_BOMB_COOLDOWN;
        public final ModConfigSpec.ConfigValue<Integer> GIANT_COOLDOWN;
        public final ModConfigSpec.ConfigValue<Integer> GOBLIN_COOLDOWN;
        public final ModConfigSpec.ConfigValue<Integer> ICE_CRYSTAL_COOLDOWN;
        public final ModConfigSpec.ConfigValue<Integer> KNIGHT_ORDER_COOLDOWN;
        public final ModConfigSpec.ConfigValue<Integer> KOBOLD_COOLDOWN;
        public final ModConfigSpec.ConfigValue<Integer> KING_SPIDER_COOLDOWN;
        public final ModConfigSpec.ConfigValue<Integer> MINOTAUR_COOLDOWN;
        public final ModConfigSpec.ConfigValue<Integer> MOSQUITO_SWARM_COOLDOWN;
        public final ModConfigSpec.ConfigValue<Integer> NATURE_BOLT_COOLDOWN;
        public final ModConfigSpec.ConfigValue<Integer> PAPER_KNIFE_COOLDOWN;
        public final ModConfigSpec.ConfigValue<Integer> PHANTOM_AXE_COOLDOWN;
        public final ModConfigSpec.ConfigValue<Integer> SEAL_COOLDOWN;
        public final ModConfigSpec.ConfigValue<Integer> SKELETON_DRUID_COOLDOWN;
        public final ModConfigSpec.ConfigValue<Integer> SLIME_BOMB_COOLDOWN;
        public final ModConfigSpec.ConfigValue<Integer> SNOW_GUARDIAN_COOLDOWN;
        public final ModConfigSpec.ConfigValue<Integer> SORROW_COOLDOWN;
        public final ModConfigSpec.ConfigValue<Integer> STABLE_ICE_CORE_COOLDOWN;
        public final ModConfigSpec.ConfigValue<Integer> THORN_COOLDOWN;
        public final ModConfigSpec.ConfigValue<Integer> TIME_BOMB_COOLDOWN;
        public final ModConfigSpec.ConfigValue<Integer> TOME_COOLDOWN;
        public final ModConfigSpec.ConfigValue<Integer> TWILIGHT_COOLDOWN;
        public final ModConfigSpec.ConfigValue<Integer> WARD_COOLDOWN;

        /**
         * Cast durations are in ticks per their descriptions. At Minecraft's 20 ticks per second,
         * the 72000 default used by four spells is 3600 seconds, one hour, while several other
         * spells default to 0.
         */
        public final ModConfigSpec.ConfigValue<Integer> ACID_RAIN_CAST_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> ALPHA_WOLF_CAST_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> ANNIHILATION_CUBE_CAST_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> ARSENOPYRITE_CAST_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> BLAST_BOMB_CAST_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> CARMINITE_GOLEM_CAST_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> CAVE_TROLL_CAST_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> DESTRUCTION_CAST_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> FROST_BOMB_CAST_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> GIANT_CAST_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> GOBLIN_CAST_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> ICE_CRYSTAL_CAST_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> KNIGHT_ORDER_CAST_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> KOBOLD_CAST_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> KING_SPIDER_CAST_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> MINOTAUR_CAST_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> MOSQUITO_SWARM_CAST_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> NATURE_BOLT_CAST_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> PAPER_KNIFE_CAST_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> PHANTOM_AXE_CAST_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> SEAL_CAST_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> SKELETON_DRUID_CAST_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> SLIME_BOMB_CAST_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> SNOW_GUARDIAN_CAST_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> SORROW_CAST_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> STABLE_ICE_CORE_CAST_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> THORN_CAST_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> TIME_BOMB_CAST_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> TOME_CAST_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> TWILIGHT_CAST_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> WARD_CAST_DURATION;

        /**
         * Summon-down durations exist for only 15 of the 31 spells. Spells without an entry here
         * have no such handle, so no code can read a summon-down value for them through this
         * class.
         */
        public final ModConfigSpec.ConfigValue<Integer> ALPHA_WOLF_SUMMON_DOWN_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> CARMINITE_GOLEM_SUMMON_DOWN_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> CAVE_TROLL_SUMMON_DOWN_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> GIANT_SUMMON_DOWN_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> GOBLIN_SUMMON_DOWN_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> ICE_CRYSTAL_SUMMON_DOWN_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> KNIGHT_ORDER_SUMMON_DOWN_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> KOBOLD_SUMMON_DOWN_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> KING_SPIDER_SUMMON_DOWN_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> MINOTAUR_SUMMON_DOWN_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> MOSQUITO_SWARM_SUMMON_DOWN_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> SKELETON_DRUID_SUMMON_DOWN_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> SNOW_GUARDIAN_SUMMON_DOWN_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> STABLE_ICE_CORE_SUMMON_DOWN_DURATION;
        public final ModConfigSpec.ConfigValue<Integer> TOME_SUMMON_DOWN_DURATION;

        /**
         * Attribute handles are Doubles grouped by servant. Each group holds only the attributes
         * its servant has: only some servants have armor, flying speed, follow range or knockback
         * resistance.
         */
        public final ModConfigSpec.ConfigValue<Double> ALPHA_YETI_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> ALPHA_YETI_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> ALPHA_YETI_SERVANT_SPEED;
        public final ModConfigSpec.ConfigValue<Double> ALPHA_YETI_SERVANT_FOLLOW_RANGE;
        /**
         * Every knockback resistance entry is bounded from 0.0 to 1.0, the same range as the
         * vanilla knockback resistance attribute, where 1.0 means no knockback at all.
         */
        public final ModConfigSpec.ConfigValue<Double> ALPHA_YETI_SERVANT_KNOCKBACK_RESISTANCE;

        public final ModConfigSpec.ConfigValue<Double> ARMORED_GIANT_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> ARMORED_GIANT_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> ARMORED_GIANT_SERVANT_SPEED;
        public final ModConfigSpec.ConfigValue<Double> ARMORED_GIANT_SERVANT_FOLLOW_RANGE;

        public final ModConfigSpec.ConfigValue<Double> BLOCK_CHAIN_GOBLIN_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> BLOCK_CHAIN_GOBLIN_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> BLOCK_CHAIN_GOBLIN_SERVANT_SPEED;
        public final ModConfigSpec.ConfigValue<Double> BLOCK_CHAIN_GOBLIN_SERVANT_ARMOR;

        public final ModConfigSpec.ConfigValue<Double> CARMINITE_GOLEM_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> CARMINITE_GOLEM_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> CARMINITE_GOLEM_SERVANT_SPEED;
        public final ModConfigSpec.ConfigValue<Double> CARMINITE_GOLEM_SERVANT_ARMOR;
        public final ModConfigSpec.ConfigValue<Double> CARMINITE_GOLEM_SERVANT_KNOCKBACK_RESISTANCE;

        public final ModConfigSpec.ConfigValue<Double> CAVE_TROLL_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> CAVE_TROLL_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> CAVE_TROLL_SERVANT_SPEED;

        /**
         * Death Tome is the one servant whose group has a flying speed but no follow range; Knight
         * Phantom and Snow Queen define both.
         */
        public final ModConfigSpec.ConfigValue<Double> DEATH_TOME_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> DEATH_TOME_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> DEATH_TOME_SERVANT_SPEED;
        public final ModConfigSpec.ConfigValue<Double> DEATH_TOME_SERVANT_FLYING_SPEED;

        public final ModConfigSpec.ConfigValue<Double> FIRE_BEETLE_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> FIRE_BEETLE_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> FIRE_BEETLE_SERVANT_SPEED;

        public final ModConfigSpec.ConfigValue<Double> GIANT_MINER_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> GIANT_MINER_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> GIANT_MINER_SERVANT_SPEED;
        public final ModConfigSpec.ConfigValue<Double> GIANT_MINER_SERVANT_FOLLOW_RANGE;

        /**
         * The mining settings mix a Boolean switch with Integer counts. All four Integer entries
         * are capped at 32 by their definitions.
         */
        public final ModConfigSpec.ConfigValue<Boolean> GIANT_MINER_MINING_ENABLED;
        public final ModConfigSpec.ConfigValue<Integer> GIANT_MINER_MINING_RANGE;
        public final ModConfigSpec.ConfigValue<Integer> GIANT_MINER_MINING_SWINGS;
        public final ModConfigSpec.ConfigValue<Integer> GIANT_MINER_MINING_DURABILITY;
        /**
         * Integer chance divisor whose range starts at 0, while the other three mining counts
         * start at 1.
         */
        public final ModConfigSpec.ConfigValue<Integer> GIANT_MINER_MINING_CHANCE;

        public final ModConfigSpec.ConfigValue<Double> ICE_CRYSTAL_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> ICE_CRYSTAL_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> ICE_CRYSTAL_SERVANT_SPEED;

        public final ModConfigSpec.ConfigValue<Double> KNIGHT_PHANTOM_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> KNIGHT_PHANTOM_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> KNIGHT_PHANTOM_SERVANT_SPEED;
        public final ModConfigSpec.ConfigValue<Double> KNIGHT_PHANTOM_SERVANT_FLYING_SPEED;
        public final ModConfigSpec.ConfigValue<Double> KNIGHT_PHANTOM_SERVANT_FOLLOW_RANGE;
        public final ModConfigSpec.ConfigValue<Double> KNIGHT_PHANTOM_SERVANT_KNOCKBACK_RESISTANCE;

        public final ModConfigSpec.ConfigValue<Double> KOBOLD_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> KOBOLD_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> KOBOLD_SERVANT_SPEED;

        public final ModConfigSpec.ConfigValue<Double> HELMET_CRAB_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> HELMET_CRAB_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> HELMET_CRAB_SERVANT_SPEED;
        public final ModConfigSpec.ConfigValue<Double> HELMET_CRAB_SERVANT_ARMOR;
        /**
         * Limit handles for Helmet Crab, Redcap Goblin, Redcap Sapper, Twilight Wraith and King
         * Spider are declared beside their attributes. They are defined in the Servant Limits
         * section, so the file shows them there.
         */
        public final ModConfigSpec.ConfigValue<Integer> HELMET_CRAB_SERVANT_LIMIT;

        public final ModConfigSpec.ConfigValue<Double> REDCAP_GOBLIN_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> REDCAP_GOBLIN_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> REDCAP_GOBLIN_SERVANT_SPEED;
        public final ModConfigSpec.ConfigValue<Integer> REDCAP_GOBLIN_SERVANT_LIMIT;

        public final ModConfigSpec.ConfigValue<Double> REDCAP_SAPPER_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> REDCAP_SAPPER_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> REDCAP_SAPPER_SERVANT_SPEED;
        public final ModConfigSpec.ConfigValue<Double> REDCAP_SAPPER_SERVANT_ARMOR;
        public final ModConfigSpec.ConfigValue<Integer> REDCAP_SAPPER_SERVANT_LIMIT;

        public final ModConfigSpec.ConfigValue<Double> TWILIGHT_WRAITH_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> TWILIGHT_WRAITH_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> TWILIGHT_WRAITH_SERVANT_SPEED;
        public final ModConfigSpec.ConfigValue<Integer> TWILIGHT_WRAITH_SERVANT_LIMIT;

        public final ModConfigSpec.ConfigValue<Double> LICH_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> LICH_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> LICH_SERVANT_SPEED;
        public final ModConfigSpec.ConfigValue<Double> LICH_SERVANT_FOLLOW_RANGE;

        /**
         * The Lich shield entries form their own nested section inside the Lich Servant section.
         * The switch, layer counts and recovery time are Boolean or Integer, while the thresholds
         * and the frozen multiplier are Doubles.
         */
        public final ModConfigSpec.ConfigValue<Boolean> LICH_SERVANT_SHIELD_ENABLED;
        public final ModConfigSpec.ConfigValue<Integer> LICH_SERVANT_SHIELD_MAX_STRENGTH;
        public final ModConfigSpec.ConfigValue<Integer> LICH_SERVANT_SHIELD_BLAZING_HELM_BONUS;
        public final ModConfigSpec.ConfigValue<Integer> LICH_SERVANT_SHIELD_RECOVERY_TIME;
        /**
         * Two accumulated-damage thresholds do the same job: the plain one, and one used with the
         * Redstone Monstrosity upgrade per its description. Code that picks between them has to
         * read the handle that matches the upgrade state.
         */
        public final ModConfigSpec.ConfigValue<Double> LICH_SERVANT_SHIELD_DAMAGE_THRESHOLD;
        public final ModConfigSpec.ConfigValue<Double> LICH_SERVANT_SHIELD_DAMAGE_THRESHOLD_REDSTONE;
        public final ModConfigSpec.ConfigValue<Double> LICH_SERVANT_SHIELD_MAGIC_THRESHOLD;
        public final ModConfigSpec.ConfigValue<Double> LICH_SERVANT_FROZEN_DAMAGE_MULTIPLIER;

        /**
         * The upgrade bonuses are Double amounts, except Soul Jar max level, which is an Integer
         * from 1 to 10. Per their descriptions the three Soul Jar bonuses apply per level, so
         * three levels at default values give 30 health, 6 armor and 3 toughness.
         */
        public final ModConfigSpec.ConfigValue<Double> LICH_SERVANT_REDSTONE_HEALTH_BONUS;
        public final ModConfigSpec.ConfigValue<Double> LICH_SERVANT_HOWLING_SOUL_HEALTH_BONUS;
        public final ModConfigSpec.ConfigValue<Double> LICH_SERVANT_SOUL_JAR_HEALTH_BONUS;
        public final ModConfigSpec.ConfigValue<Double> LICH_SERVANT_SOUL_JAR_ARMOR_BONUS;
        public final ModConfigSpec.ConfigValue<Double> LICH_SERVANT_SOUL_JAR_TOUGHNESS_BONUS;
        public final ModConfigSpec.ConfigValue<Integer> LICH_SERVANT_SOUL_JAR_MAX_LEVEL;

        /**
         * All three ability toggles default to true, so with an untouched file every Lich ability
         * they name is switched on.
         */
        public final ModConfigSpec.ConfigValue<Boolean> LICH_SERVANT_PHANTOM_ENABLED;
        public final ModConfigSpec.ConfigValue<Boolean> LICH_SERVANT_MINION_SPAWN_ENABLED;
        public final ModConfigSpec.ConfigValue<Boolean> LICH_SERVANT_FREE_CAST_SOUL_COST_ENABLED;

        /**
         * King Spider's limit is declared here with its attributes instead of among the first
         * limit group, but it is still defined in the Servant Limits section.
         */
        public final ModConfigSpec.ConfigValue<Double> KING_SPIDER_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> KING_SPIDER_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> KING_SPIDER_SERVANT_SPEED;
        public final ModConfigSpec.ConfigValue<Integer> KING_SPIDER_SERVANT_LIMIT;

        public final ModConfigSpec.ConfigValue<Double> LOWER_GOBLIN_KNIGHT_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> LOWER_GOBLIN_KNIGHT_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> LOWER_GOBLIN_KNIGHT_SERVANT_SPEED;

        public final ModConfigSpec.ConfigValue<Double> MINOSHROOM_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> MINOSHROOM_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> MINOSHROOM_SERVANT_SPEED;
        public final ModConfigSpec.ConfigValue<Double> MINOSHROOM_SERVANT_KNOCKBACK_RESISTANCE;

        public final ModConfigSpec.ConfigValue<Double> MINOTAUR_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> MINOTAUR_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> MINOTAUR_SERVANT_SPEED;

        public final ModConfigSpec.ConfigValue<Double> MIST_WOLF_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> MIST_WOLF_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> MIST_WOLF_SERVANT_SPEED;

        public final ModConfigSpec.ConfigValue<Double> MOSQUITO_SWARM_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> MOSQUITO_SWARM_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> MOSQUITO_SWARM_SERVANT_SPEED;

        public final ModConfigSpec.ConfigValue<Double> PINCH_BEETLE_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> PINCH_BEETLE_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> PINCH_BEETLE_SERVANT_SPEED;
        public final ModConfigSpec.ConfigValue<Double> PINCH_BEETLE_SERVANT_ARMOR;

        public final ModConfigSpec.ConfigValue<Double> SKELETON_DRUID_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> SKELETON_DRUID_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> SKELETON_DRUID_SERVANT_SPEED;

        public final ModConfigSpec.ConfigValue<Double> SLIME_BEETLE_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> SLIME_BEETLE_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> SLIME_BEETLE_SERVANT_SPEED;

        public final ModConfigSpec.ConfigValue<Double> SNOW_GUARDIAN_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> SNOW_GUARDIAN_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> SNOW_GUARDIAN_SERVANT_SPEED;

        public final ModConfigSpec.ConfigValue<Double> SNOW_QUEEN_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> SNOW_QUEEN_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> SNOW_QUEEN_SERVANT_SPEED;
        public final ModConfigSpec.ConfigValue<Double> SNOW_QUEEN_SERVANT_FLYING_SPEED;
        public final ModConfigSpec.ConfigValue<Double> SNOW_QUEEN_SERVANT_FOLLOW_RANGE;
        public final ModConfigSpec.ConfigValue<Double> SNOW_QUEEN_SERVANT_KNOCKBACK_RESISTANCE;

        public final ModConfigSpec.ConfigValue<Double> STABLE_ICE_CORE_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> STABLE_ICE_CORE_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> STABLE_ICE_CORE_SERVANT_SPEED;

        public final ModConfigSpec.ConfigValue<Double> TOWERWOOD_BORER_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> TOWERWOOD_BORER_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> TOWERWOOD_BORER_SERVANT_SPEED;
        public final ModConfigSpec.ConfigValue<Double> TOWERWOOD_BORER_SERVANT_FOLLOW_RANGE;

        public final ModConfigSpec.ConfigValue<Double> UPPER_GOBLIN_KNIGHT_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> UPPER_GOBLIN_KNIGHT_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> UPPER_GOBLIN_KNIGHT_SERVANT_SPEED;

        public final ModConfigSpec.ConfigValue<Double> WINTER_WOLF_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> WINTER_WOLF_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> WINTER_WOLF_SERVANT_SPEED;

        /**
         * The Yeti defaults sit at extremes: damage 0.0 is on its floor, and follow range 4.0 is
         * the smallest follow range default in this class.
         */
        public final ModConfigSpec.ConfigValue<Double> YETI_SERVANT_HEALTH;
        public final ModConfigSpec.ConfigValue<Double> YETI_SERVANT_DAMAGE;
        public final ModConfigSpec.ConfigValue<Double> YETI_SERVANT_SPEED;
        public final ModConfigSpec.ConfigValue<Double> YETI_SERVANT_FOLLOW_RANGE;

        /**
         * Defines entries in file order using a stack of sections. Each push opens a nested table
         * named by its string and each pop closes the most recent one, so pushes and pops must
         * balance or later entries land in the wrong table. Each define call registers the key
         * with its default and range, and returns the handle that is stored in the matching field.
         */
        Common(ModConfigSpec.Builder builder)
        {
            // Top-level table for all per-player counts. Every limit here uses defineInRange with
            // a floor of 1 and Integer.MAX_VALUE as ceiling.
            builder.push("Servant Limits");
            // The description text, the default and the range are passed separately, so the
            // Default written in the text is not linked to the real default argument. Changing one
            // means editing the other by hand.
            this.YETI_SERVANT_LIMIT = builder.comment("Number of Yeti Servants that an individual player can have in total, Default: 32")
                    .defineInRange("yetiServantLimit", 32, 1, Integer.MAX_VALUE);
            this.DEATH_TOME_SERVANT_LIMIT = builder.comment("Number of Death Tome Servants that an individual player can have in total, Default: 32")
                    .defineInRange("deathTomeServantLimit", 32, 1, Integer.MAX_VALUE);
            this.MINOTAUR_SERVANT_LIMIT = builder.comment("Number of Minotaur Servants that an individual player can have in total, Default: 16")
                    .defineInRange("minotaurServantLimit", 16, 1, Integer.MAX_VALUE);
            this.ALPHA_YETI_SERVANT_LIMIT = builder.comment("Number of Alpha Yeti Servants that an individual player can have in total, Default: 2")
                    .defineInRange("alphaYetiServantLimit", 2, 1, Integer.MAX_VALUE);
            this.CARMINITE_GOLEM_SERVANT_LIMIT = builder.comment("Number of Carminite Golem Servants that an individual player can have in total, Default: 16")
                    .defineInRange("carminiteGolemServantLimit", 16, 1, Integer.MAX_VALUE);
            this.CAVE_TROLL_SERVANT_LIMIT = builder.comment("Number of Cave Troll Servants that an individual player can have in total, Default: 16")
                    .defineInRange("caveTrollServantLimit", 16, 1, Integer.MAX_VALUE);
            this.ICE_CRYSTAL_SERVANT_LIMIT = builder.comment("Number of Ice Crystal Servants that an individual player can have in total, Default: 32")
                    .defineInRange("iceCrystalServantLimit", 32, 1, Integer.MAX_VALUE);
            this.KNIGHT_PHANTOM_SERVANT_LIMIT = builder.comment("Number of Knight Phantom Servants that an individual player can have in total, Default: 12")
                    .defineInRange("knightPhantomServantLimit", 12, 1, Integer.MAX_VALUE);
            this.KOBOLD_SERVANT_LIMIT = builder.comment("Number of Kobold Servants that an individual player can have in total, Default: 32")
                    .defineInRange("koboldServantLimit", 32, 1, Integer.MAX_VALUE);
            // The Helmet Crab, Redcap and Wraith limits are defined in the middle of this list.
            // The file follows define order, so this is where they appear in it, regardless of
            // where their fields are declared.
            this.HELMET_CRAB_SERVANT_LIMIT = builder.comment("Number of Helmet Crab Servants that an individual player can have in total, Default: 16")
                    .defineInRange("helmetCrabServantLimit", 16, 1, Integer.MAX_VALUE);
            this.REDCAP_GOBLIN_SERVANT_LIMIT = builder.comment("Number of Redcap Goblin Servants that an individual player can have in total, Default: 16")
                    .defineInRange("redcapGoblinServantLimit", 16, 1, Integer.MAX_VALUE);
            this.REDCAP_SAPPER_SERVANT_LIMIT = builder.comment("Number of Redcap Sapper Servants that an individual player can have in total, Default: 8")
                    .defineInRange("redcapSapperServantLimit", 8, 1, Integer.MAX_VALUE);
            this.TWILIGHT_WRAITH_SERVANT_LIMIT = builder.comment("Number of Twilight Wraith Servants that an individual player can have in total, Default: 8")
                    .defineInRange("twilightWraithServantLimit", 8, 1, Integer.MAX_VALUE);
            this.MINOSHROOM_SERVANT_LIMIT = builder.comment("Number of Minoshroom Servants that an individual player can have in total, Default: 2")
                    .defineInRange("minoshroomServantLimit", 2, 1, Integer.MAX_VALUE);
            this.SNOW_GUARDIAN_SERVANT_LIMIT = builder.comment("Number of Snow Guardian Servants that an individual player can have in total, Default: 16")
                    .defineInRange("snowGuardianServantLimit", 16, 1, Integer.MAX_VALUE);
            this.SNOW_QUEEN_SERVANT_LIMIT = builder.comment("Number of Snow Queen Servants that an individual player can have in total, Default: 2")
                    .defineInRange("snowQueenServantLimit", 2, 1, Integer.MAX_VALUE);
            this.STABLE_ICE_CORE_SERVANT_LIMIT = builder.comment("Number of Stable Ice Core Servants that an individual player can have in total, Default: 16")
                    .defineInRange("stableIceCoreServantLimit", 16, 1, Integer.MAX_VALUE);
            this.TOWERWOOD_BORER_SERVANT_LIMIT = builder.comment("Number of Towerwood Borer Servants that an individual player can have in total, Default: 32")
                    .defineInRange("towerwoodBorerServantLimit", 32, 1, Integer.MAX_VALUE);
            this.SKELETON_DRUID_SERVANT_LIMIT = builder.comment("Number of Skeleton Druid Servants that an individual player can have in total, Default: 32")
                    .defineInRange("skeletonDruidServantLimit", 32, 1, Integer.MAX_VALUE);
            // Defined with plain define, so it accepts any Boolean and has no range. It sits under
            // Servant Limits, so its path is that table plus this key. Moving it to another
            // section would stop a value already saved under the old path from being read for it.
            this.SKELETON_DRUID_FARMING_ENABLED = builder.comment("Whether Skeleton Druid Servants can till, plant, harvest crops and use a bound WayStone chest, Default: true")
                    .define("skeletonDruidFarmingEnabled", true);
            // Unlike the limits around it, this radius has a small ceiling of 32, and its floor is
            // 2 rather than 1.
            this.SKELETON_DRUID_FARM_RANGE = builder.comment("Search radius (in blocks) used by Skeleton Druid Servants for tilling, planting and harvesting crops, Default: 16")
                    .defineInRange("skeletonDruidFarmRange", 16, 2, 32);
            this.MOSQUITO_SWARM_SERVANT_LIMIT = builder.comment("Number of Mosquito Swarm Servants that an individual player can have in total, Default: 16")
                    .defineInRange("mosquitoSwarmServantLimit", 16, 1, Integer.MAX_VALUE);
            // The Lich limit's default of 1 is also its floor, so the file cannot lower it;
            // raising it is the only change possible.
            this.LICH_SERVANT_LIMIT = builder.comment("Number of Lich Servants that an individual player can have in total, Default: 1")
                    .defineInRange("lichServantLimit", 1, 1, Integer.MAX_VALUE);
            this.KING_SPIDER_SERVANT_LIMIT = builder.comment("Number of King Spider Servants that an individual player can have in total, Default: 16")
                    .defineInRange("kingSpiderServantLimit", 16, 1, Integer.MAX_VALUE);
            // The beetle, wolf, goblin and giant limits each give one number that several servant
            // types share. The per-type attribute sections below define no limit of their own for
            // these types.
            this.BEETLE_SERVANT_LIMIT = builder.comment("Number of Beetle Servants (Slime, Fire, and Pinch Beetles combined) that an individual player can have in total, Default: 16")
                    .defineInRange("beetleServantLimit", 16, 1, Integer.MAX_VALUE);
            this.WOLF_SERVANT_LIMIT = builder.comment("Number of Wolf Servants (Winter Wolf and Mist Wolf combined) that an individual player can have in total, Default: 16")
                    .defineInRange("wolfServantLimit", 16, 1, Integer.MAX_VALUE);
            this.GOBLIN_SERVANT_LIMIT = builder.comment("Number of Goblin Servants (Upper Goblin Knight, Lower Goblin Knight, and Block & Chain Goblin combined) that an individual player can have in total, Default: 32")
                    .defineInRange("goblinServantLimit", 32, 1, Integer.MAX_VALUE);
            this.GIANT_SERVANT_LIMIT = builder.comment("Number of Giant Servants (Armored Giant and Giant Miner combined) that an individual player can have in total, Default: 8")
                    .defineInRange("giantServantLimit", 8, 1, Integer.MAX_VALUE);
            // Closes Servant Limits, so the next push starts a new top-level table instead of
            // nesting inside it.
            builder.pop();

            // Opens the Spell Settings table. Each spell below pushes its own sub-table inside it
            // and pops it after its last entry. The extra pop after the Ward section closes Spell
            // Settings itself.
            builder.push("Spell Settings");

            // Each spell section defines soul cost, then cooldown, then cast duration, and for
            // some spells a summon-down duration. Keys repeat the spell name, so they stay
            // distinct even though each one also sits in its own table.
            builder.push("Acid Rain Spell");
            this.ACID_RAIN_SOUL_COST = builder.comment("Acid Rain Spell Soul Cost, Default: 100")
                    .defineInRange("acidRainSoulCost", 100, 0, Integer.MAX_VALUE);
            this.ACID_RAIN_COOLDOWN = builder.comment("Acid Rain Spell Cooldown, Default: 400")
                    .defineInRange("acidRainCooldown", 400, 0, Integer.MAX_VALUE);
            // 72000 ticks at 20 per second is 3600 seconds, one hour. The Seal, Time Bomb and Ward
            // cast durations share this default.
            this.ACID_RAIN_CAST_DURATION = builder.comment("Acid Rain Spell Cast Duration (in ticks), Default: 72000")
                    .defineInRange("acidRainCastDuration", 72000, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("Alpha Wolf Spell");
            this.ALPHA_WOLF_SOUL_COST = builder.comment("Alpha Wolf Spell Soul Cost, Default: 32")
                    .defineInRange("alphaWolfSoulCost", 32, 0, Integer.MAX_VALUE);
            this.ALPHA_WOLF_COOLDOWN = builder.comment("Alpha Wolf Spell Cooldown, Default: 600")
                    .defineInRange("alphaWolfCooldown", 600, 0, Integer.MAX_VALUE);
            this.ALPHA_WOLF_CAST_DURATION = builder.comment("Alpha Wolf Spell Cast Duration (in ticks), Default: 40")
                    .defineInRange("alphaWolfCastDuration", 40, 0, Integer.MAX_VALUE);
            // A summon-down default of 200 ticks is 10 seconds at 20 ticks per second. Like every
            // duration here it may be set down to 0.
            this.ALPHA_WOLF_SUMMON_DOWN_DURATION = builder.comment("Alpha Wolf Spell Summon Down Duration (in ticks), Default: 200")
                    .defineInRange("alphaWolfSummonDownDuration", 200, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("Annihilation Cube Spell");
            this.ANNIHILATION_CUBE_SOUL_COST = builder.comment("Annihilation Cube Spell Soul Cost, Default: 32")
                    .defineInRange("annihilationCubeSoulCost", 32, 0, Integer.MAX_VALUE);
            this.ANNIHILATION_CUBE_COOLDOWN = builder.comment("Annihilation Cube Spell Cooldown, Default: 100")
                    .defineInRange("annihilationCubeCooldown", 100, 0, Integer.MAX_VALUE);
            // A cast duration of 0 is the default for several spells, namely Annihilation Cube,
            // Destruction, Frost Bomb, Nature Bolt, Paper Knife, Phantom Axe and Slime Bomb. 0 is
            // also the lowest value allowed.
            this.ANNIHILATION_CUBE_CAST_DURATION = builder.comment("Annihilation Cube Spell Cast Duration (in ticks), Default: 0")
                    .defineInRange("annihilationCubeCastDuration", 0, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("Arsenopyrite Spell");
            this.ARSENOPYRITE_SOUL_COST = builder.comment("Arsenopyrite Spell Soul Cost, Default: 100")
                    .defineInRange("arsenopyriteSoulCost", 100, 0, Integer.MAX_VALUE);
            // Arsenopyrite shares the longest cooldown default in the spell list, 1200, with the
            // Giant spell.
            this.ARSENOPYRITE_COOLDOWN = builder.comment("Arsenopyrite Spell Cooldown, Default: 1200")
                    .defineInRange("arsenopyriteCooldown", 1200, 0, Integer.MAX_VALUE);
            this.ARSENOPYRITE_CAST_DURATION = builder.comment("Arsenopyrite Spell Cast Duration (in ticks), Default: 160")
                    .defineInRange("arsenopyriteCastDuration", 160, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("Blast Bomb Spell");
            this.BLAST_BOMB_SOUL_COST = builder.comment("Blast Bomb Spell Soul Cost, Default: 32")
                    .defineInRange("blastBombSoulCost", 32, 0, Integer.MAX_VALUE);
            this.BLAST_BOMB_COOLDOWN = builder.comment("Blast Bomb Spell Cooldown, Default: 200")
                    .defineInRange("blastBombCooldown", 200, 0, Integer.MAX_VALUE);
            this.BLAST_BOMB_CAST_DURATION = builder.comment("Blast Bomb Spell Cast Duration (in ticks), Default: 60")
                    .defineInRange("blastBombCastDuration", 60, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("Carminite Golem Spell");
            this.CARMINITE_GOLEM_SOUL_COST = builder.comment("Carminite Golem Spell Soul Cost, Default: 32")
                    .defineInRange("carminiteGolemSoulCost", 32, 0, Integer.MAX_VALUE);
            this.CARMINITE_GOLEM_COOLDOWN = builder.comment("Carminite Golem Spell Cooldown, Default: 960")
                    .defineInRange("carminiteGolemCooldown", 960, 0, Integer.MAX_VALUE);
            this.CARMINITE_GOLEM_CAST_DURATION = builder.comment("Carminite Golem Spell Cast Duration (in ticks), Default: 100")
                    .defineInRange("carminiteGolemCastDuration", 100, 0, Integer.MAX_VALUE);
            // The 200-tick summon-down default is shared by Alpha Wolf, Carminite Golem, Cave
            // Troll and Goblin. Giant uses 400 and Knight Order uses 300.
            this.CARMINITE_GOLEM_SUMMON_DOWN_DURATION = builder.comment("Carminite Golem Spell Summon Down Duration (in ticks), Default: 200")
                    .defineInRange("carminiteGolemSummonDownDuration", 200, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("Cave Troll Spell");
            this.CAVE_TROLL_SOUL_COST = builder.comment("Cave Troll Spell Soul Cost, Default: 32")
                    .defineInRange("caveTrollSoulCost", 32, 0, Integer.MAX_VALUE);
            this.CAVE_TROLL_COOLDOWN = builder.comment("Cave Troll Spell Cooldown, Default: 320")
                    .defineInRange("caveTrollCooldown", 320, 0, Integer.MAX_VALUE);
            this.CAVE_TROLL_CAST_DURATION = builder.comment("Cave Troll Spell Cast Duration (in ticks), Default: 40")
                    .defineInRange("caveTrollCastDuration", 40, 0, Integer.MAX_VALUE);
            this.CAVE_TROLL_SUMMON_DOWN_DURATION = builder.comment("Cave Troll Spell Summon Down Duration (in ticks), Default: 200")
                    .defineInRange("caveTrollSummonDownDuration", 200, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("Destruction Spell");
            // Destruction has no summon-down entry, so its section closes after three values.
            this.DESTRUCTION_SOUL_COST = builder.comment("Destruction Spell Soul Cost, Default: 16")
                    .defineInRange("destructionSoulCost", 16, 0, Integer.MAX_VALUE);
            this.DESTRUCTION_COOLDOWN = builder.comment("Destruction Spell Cooldown, Default: 100")
                    .defineInRange("destructionCooldown", 100, 0, Integer.MAX_VALUE);
            this.DESTRUCTION_CAST_DURATION = builder.comment("Destruction Spell Cast Duration (in ticks), Default: 0")
                    .defineInRange("destructionCastDuration", 0, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("Frost Bomb Spell");
            this.FROST_BOMB_SOUL_COST = builder.comment("Frost Bomb Spell Soul Cost, Default: 16")
                    .defineInRange("frostBombSoulCost", 16, 0, Integer.MAX_VALUE);
            this.FROST_BOMB_COOLDOWN = builder.comment("Frost Bomb Spell Cooldown, Default: 60")
                    .defineInRange("frostBombCooldown", 60, 0, Integer.MAX_VALUE);
            this.FROST_BOMB_CAST_DURATION = builder.comment("Frost Bomb Spell Cast Duration (in ticks), Default: 0")
                    .defineInRange("frostBombCastDuration", 0, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("Giant Spell");
            // At 20 ticks per second, the Giant spell's 180-tick cast default is 9 seconds and its
            // 400-tick summon-down default is 20 seconds.
            this.GIANT_SOUL_COST = builder.comment("Giant Spell Soul Cost, Default: 64")
                    .defineInRange("giantSoulCost", 64, 0, Integer.MAX_VALUE);
            this.GIANT_COOLDOWN = builder.comment("Giant Spell Cooldown, Default: 1200")
                    .defineInRange("giantCooldown", 1200, 0, Integer.MAX_VALUE);
            this.GIANT_CAST_DURATION = builder.comment("Giant Spell Cast Duration (in ticks), Default: 180")
                    .defineInRange("giantCastDuration", 180, 0, Integer.MAX_VALUE);
            this.GIANT_SUMMON_DOWN_DURATION = builder.comment("Giant Spell Summon Down Duration (in ticks), Default: 400")
                    .defineInRange("giantSummonDownDuration", 400, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("Goblin Spell");
            this.GOBLIN_SOUL_COST = builder.comment("Goblin Spell Soul Cost, Default: 16")
                    .defineInRange("goblinSoulCost", 16, 0, Integer.MAX_VALUE);
            this.GOBLIN_COOLDOWN = builder.comment("Goblin Spell Cooldown, Default: 240")
                    .defineInRange("goblinCooldown", 240, 0, Integer.MAX_VALUE);
            this.GOBLIN_CAST_DURATION = builder.comment("Goblin Spell Cast Duration (in ticks), Default: 60")
                    .defineInRange("goblinCastDuration", 60, 0, Integer.MAX_VALUE);
            this.GOBLIN_SUMMON_DOWN_DURATION = builder.comment("Goblin Spell Summon Down Duration (in ticks), Default: 200")
                    .defineInRange("goblinSummonDownDuration", 200, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("Ice Crystal Spell");
            // Ice Crystal's summon-down default equals its cast duration, 40 ticks, which is two
            // seconds.
            this.ICE_CRYSTAL_SOUL_COST = builder.comment("Ice Crystal Spell Soul Cost, Default: 8")
                    .defineInRange("iceCrystalSoulCost", 8, 0, Integer.MAX_VALUE);
            this.ICE_CRYSTAL_COOLDOWN = builder.comment("Ice Crystal Spell Cooldown, Default: 80")
                    .defineInRange("iceCrystalCooldown", 80, 0, Integer.MAX_VALUE);
            this.ICE_CRYSTAL_CAST_DURATION = builder.comment("Ice Crystal Spell Cast Duration (in ticks), Default: 40")
                    .defineInRange("iceCrystalCastDuration", 40, 0, Integer.MAX_VALUE);
            this.ICE_CRYSTAL_SUMMON_DOWN_DURATION = builder.comment("Ice Crystal Spell Summon Down Duration (in ticks), Default: 40")
                    .defineInRange("iceCrystalSummonDownDuration", 40, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("Knight Order Spell");
            // At 20 ticks per second, the Knight Order cast default of 160 ticks is 8 seconds and
            // its summon-down default of 300 ticks is 15 seconds.
            this.KNIGHT_ORDER_SOUL_COST = builder.comment("Knight Order Spell Soul Cost, Default: 64")
                    .defineInRange("knightOrderSoulCost", 64, 0, Integer.MAX_VALUE);
            this.KNIGHT_ORDER_COOLDOWN = builder.comment("Knight Order Spell Cooldown, Default: 600")
                    .defineInRange("knightOrderCooldown", 600, 0, Integer.MAX_VALUE);
            this.KNIGHT_ORDER_CAST_DURATION = builder.comment("Knight Order Spell Cast Duration (in ticks), Default: 160")
                    .defineInRange("knightOrderCastDuration", 160, 0, Integer.MAX_VALUE);
            this.KNIGHT_ORDER_SUMMON_DOWN_DURATION = builder.comment("Knight Order Spell Summon Down Duration (in ticks), Default: 300")
                    .defineInRange("knightOrderSummonDownDuration", 300, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("Kobold Spell");
            this.KOBOLD_SOUL_COST = builder.comment("Kobold Spell Soul Cost, Default: 16")
                    .defineInRange("koboldSoulCost", 16, 0, Integer.MAX_VALUE);
            this.KOBOLD_COOLDOWN = builder.comment("Kobold Spell Cooldown, Default: 240")
                    .defineInRange("koboldCooldown", 240, 0, Integer.MAX_VALUE);
            this.KOBOLD_CAST_DURATION = builder.comment("Kobold Spell Cast Duration (in ticks), Default: 60")
                    .defineInRange("koboldCastDuration", 60, 0, Integer.MAX_VALUE);
            this.KOBOLD_SUMMON_DOWN_DURATION = builder.comment("Kobold Spell Summon Down Duration (in ticks), Default: 80")
                    .defineInRange("koboldSummonDownDuration", 80, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("King Spider Spell");
            // King Spider uses 80 as the default for cooldown, cast duration and summon-down
            // alike.
            this.KING_SPIDER_SOUL_COST = builder.comment("King Spider Spell Soul Cost, Default: 8")
                    .defineInRange("kingSpiderSoulCost", 8, 0, Integer.MAX_VALUE);
            this.KING_SPIDER_COOLDOWN = builder.comment("King Spider Spell Cooldown, Default: 80")
                    .defineInRange("kingSpiderCooldown", 80, 0, Integer.MAX_VALUE);
            this.KING_SPIDER_CAST_DURATION = builder.comment("King Spider Spell Cast Duration (in ticks), Default: 80")
                    .defineInRange("kingSpiderCastDuration", 80, 0, Integer.MAX_VALUE);
            this.KING_SPIDER_SUMMON_DOWN_DURATION = builder.comment("King Spider Spell Summon Down Duration (in ticks), Default: 80")
                    .defineInRange("kingSpiderSummonDownDuration", 80, 0, Integer.MAX_VALUE);
            builder.pop();

            // Minotaur shares Cave Troll's soul cost of 32 and cooldown of 320. It differs in cast
            // duration (80 against 40 ticks) and summon-down (80 against 200).
            builder.push("Minotaur Spell");
            this.MINOTAUR_SOUL_COST = builder.comment("Minotaur Spell Soul Cost, Default: 32")
                    .defineInRange("minotaurSoulCost", 32, 0, Integer.MAX_VALUE);
            this.MINOTAUR_COOLDOWN = builder.comment("Minotaur Spell Cooldown, Default: 320")
                    .defineInRange("minotaurCooldown", 320, 0, Integer.MAX_VALUE);
            this.MINOTAUR_CAST_DURATION = builder.comment("Minotaur Spell Cast Duration (in ticks), Default: 80")
                    .defineInRange("minotaurCastDuration", 80, 0, Integer.MAX_VALUE);
            this.MINOTAUR_SUMMON_DOWN_DURATION = builder.comment("Minotaur Spell Summon Down Duration (in ticks), Default: 80")
                    .defineInRange("minotaurSummonDownDuration", 80, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("Mosquito Swarm Spell");
            this.MOSQUITO_SWARM_SOUL_COST = builder.comment("Mosquito Swarm Spell Soul Cost, Default: 16")
                    .defineInRange("mosquitoSwarmSoulCost", 16, 0, Integer.MAX_VALUE);
            this.MOSQUITO_SWARM_COOLDOWN = builder.comment("Mosquito Swarm Spell Cooldown, Default: 240")
                    .defineInRange("mosquitoSwarmCooldown", 240, 0, Integer.MAX_VALUE);
            this.MOSQUITO_SWARM_CAST_DURATION = builder.comment("Mosquito Swarm Spell Cast Duration (in ticks), Default: 60")
                    .defineInRange("mosquitoSwarmCastDuration", 60, 0, Integer.MAX_VALUE);
            this.MOSQUITO_SWARM_SUMMON_DOWN_DURATION = builder.comment("Mosquito Swarm Spell Summon Down Duration (in ticks), Default: 80")
                    .defineInRange("mosquitoSwarmSummonDownDuration", 80, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("Nature Bolt Spell");
            // Nature Bolt ties with Slime Bomb for the lowest defaults in the spell list: cost 4,
            // cooldown 20 and a cast duration of 0. Paper Knife also costs 4, but its cooldown is
            // 60.
            this.NATURE_BOLT_SOUL_COST = builder.comment("Nature Bolt Spell Soul Cost, Default: 4")
                    .defineInRange("natureBoltSoulCost", 4, 0, Integer.MAX_VALUE);
            this.NATURE_BOLT_COOLDOWN = builder.comment("Nature Bolt Spell Cooldown, Default: 20")
                    .defineInRange("natureBoltCooldown", 20, 0, Integer.MAX_VALUE);
            this.NATURE_BOLT_CAST_DURATION = builder.comment("Nature Bolt Spell Cast Duration (in ticks), Default: 0")
                    .defineInRange("natureBoltCastDuration", 0, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("Paper Knife Spell");
            this.PAPER_KNIFE_SOUL_COST = builder.comment("Paper Knife Spell Soul Cost, Default: 4")
                    .defineInRange("paperKnifeSoulCost", 4, 0, Integer.MAX_VALUE);
            this.PAPER_KNIFE_COOLDOWN = builder.comment("Paper Knife Spell Cooldown, Default: 60")
                    .defineInRange("paperKnifeCooldown", 60, 0, Integer.MAX_VALUE);
            this.PAPER_KNIFE_CAST_DURATION = builder.comment("Paper Knife Spell Cast Duration (in ticks), Default: 0")
                    .defineInRange("paperKnifeCastDuration", 0, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("Phantom Axe Spell");
            this.PHANTOM_AXE_SOUL_COST = builder.comment("Phantom Axe Spell Soul Cost, Default: 16")
                    .defineInRange("phantomAxeSoulCost", 16, 0, Integer.MAX_VALUE);
            this.PHANTOM_AXE_COOLDOWN = builder.comment("Phantom Axe Spell Cooldown, Default: 40")
                    .defineInRange("phantomAxeCooldown", 40, 0, Integer.MAX_VALUE);
            this.PHANTOM_AXE_CAST_DURATION = builder.comment("Phantom Axe Spell Cast Duration (in ticks), Default: 0")
                    .defineInRange("phantomAxeCastDuration", 0, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("Seal Spell");
            // Seal has the highest default soul cost, 200, which is double the 100 used by Acid
            // Rain, Arsenopyrite and Ward.
            this.SEAL_SOUL_COST = builder.comment("Seal Spell Soul Cost, Default: 200")
                    .defineInRange("sealSoulCost", 200, 0, Integer.MAX_VALUE);
            this.SEAL_COOLDOWN = builder.comment("Seal Spell Cooldown, Default: 600")
                    .defineInRange("sealCooldown", 600, 0, Integer.MAX_VALUE);
            this.SEAL_CAST_DURATION = builder.comment("Seal Spell Cast Duration (in ticks), Default: 72000")
                    .defineInRange("sealCastDuration", 72000, 0, Integer.MAX_VALUE);
            builder.pop();

            // The Skeleton Druid spell settings live here, apart from the druid's limit and
            // farming entries under Servant Limits and its attributes under Servant Attributes.
            builder.push("Skeleton Druid Spell");
            this.SKELETON_DRUID_SOUL_COST = builder.comment("Skeleton Druid Spell Soul Cost, Default: 16")
                    .defineInRange("skeletonDruidSoulCost", 16, 0, Integer.MAX_VALUE);
            this.SKELETON_DRUID_COOLDOWN = builder.comment("Skeleton Druid Spell Cooldown, Default: 100")
                    .defineInRange("skeletonDruidCooldown", 100, 0, Integer.MAX_VALUE);
            this.SKELETON_DRUID_CAST_DURATION = builder.comment("Skeleton Druid Spell Cast Duration (in ticks), Default: 40")
                    .defineInRange("skeletonDruidCastDuration", 40, 0, Integer.MAX_VALUE);
            this.SKELETON_DRUID_SUMMON_DOWN_DURATION = builder.comment("Skeleton Druid Spell Summon Down Duration (in ticks), Default: 100")
                    .defineInRange("skeletonDruidSummonDownDuration", 100, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("Slime Bomb Spell");
            this.SLIME_BOMB_SOUL_COST = builder.comment("Slime Bomb Spell Soul Cost, Default: 4")
                    .defineInRange("slimeBombSoulCost", 4, 0, Integer.MAX_VALUE);
            this.SLIME_BOMB_COOLDOWN = builder.comment("Slime Bomb Spell Cooldown, Default: 20")
                    .defineInRange("slimeBombCooldown", 20, 0, Integer.MAX_VALUE);
            this.SLIME_BOMB_CAST_DURATION = builder.comment("Slime Bomb Spell Cast Duration (in ticks), Default: 0")
                    .defineInRange("slimeBombCastDuration", 0, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("Snow Guardian Spell");
            this.SNOW_GUARDIAN_SOUL_COST = builder.comment("Snow Guardian Spell Soul Cost, Default: 64")
                    .defineInRange("snowGuardianSoulCost", 64, 0, Integer.MAX_VALUE);
            this.SNOW_GUARDIAN_COOLDOWN = builder.comment("Snow Guardian Spell Cooldown, Default: 200")
                    .defineInRange("snowGuardianCooldown", 200, 0, Integer.MAX_VALUE);
            this.SNOW_GUARDIAN_CAST_DURATION = builder.comment("Snow Guardian Spell Cast Duration (in ticks), Default: 100")
                    .defineInRange("snowGuardianCastDuration", 100, 0, Integer.MAX_VALUE);
            this.SNOW_GUARDIAN_SUMMON_DOWN_DURATION = builder.comment("Snow Guardian Spell Summon Down Duration (in ticks), Default: 100")
                    .defineInRange("snowGuardianSummonDownDuration", 100, 0, Integer.MAX_VALUE);
            builder.pop();

            // Sorrow, like Thorn and Twilight, closes its section after cast duration, with no
            // summon-down entry.
            builder.push("Sorrow Spell");
            this.SORROW_SOUL_COST = builder.comment("Sorrow Spell Soul Cost, Default: 16")
                    .defineInRange("sorrowSoulCost", 16, 0, Integer.MAX_VALUE);
            this.SORROW_COOLDOWN = builder.comment("Sorrow Spell Cooldown, Default: 200")
                    .defineInRange("sorrowCooldown", 200, 0, Integer.MAX_VALUE);
            this.SORROW_CAST_DURATION = builder.comment("Sorrow Spell Cast Duration (in ticks), Default: 80")
                    .defineInRange("sorrowCastDuration", 80, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("Stable Ice Core Spell");
            this.STABLE_ICE_CORE_SOUL_COST = builder.comment("Stable Ice Core Spell Soul Cost, Default: 32")
                    .defineInRange("stableIceCoreSoulCost", 32, 0, Integer.MAX_VALUE);
            this.STABLE_ICE_CORE_COOLDOWN = builder.comment("Stable Ice Core Spell Cooldown, Default: 320")
                    .defineInRange("stableIceCoreCooldown", 320, 0, Integer.MAX_VALUE);
            this.STABLE_ICE_CORE_CAST_DURATION = builder.comment("Stable Ice Core Spell Cast Duration (in ticks), Default: 60")
                    .defineInRange("stableIceCoreCastDuration", 60, 0, Integer.MAX_VALUE);
            this.STABLE_ICE_CORE_SUMMON_DOWN_DURATION = builder.comment("Stable Ice Core Spell Summon Down Duration (in ticks), Default: 80")
                    .defineInRange("stableIceCoreSummonDownDuration", 80, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("Thorn Spell");
            this.THORN_SOUL_COST = builder.comment("Thorn Spell Soul Cost, Default: 32")
                    .defineInRange("thornSoulCost", 32, 0, Integer.MAX_VALUE);
            this.THORN_COOLDOWN = builder.comment("Thorn Spell Cooldown, Default: 360")
                    .defineInRange("thornCooldown", 360, 0, Integer.MAX_VALUE);
            this.THORN_CAST_DURATION = builder.comment("Thorn Spell Cast Duration (in ticks), Default: 50")
                    .defineInRange("thornCastDuration", 50, 0, Integer.MAX_VALUE);
            builder.pop();

            // Time Bomb pairs the one-hour cast default with a soul cost of 50, the lowest among
            // the four spells that default to 72000 ticks.
            builder.push("Time Bomb Spell");
            this.TIME_BOMB_SOUL_COST = builder.comment("Time Bomb Spell Soul Cost, Default: 50")
                    .defineInRange("timeBombSoulCost", 50, 0, Integer.MAX_VALUE);
            this.TIME_BOMB_COOLDOWN = builder.comment("Time Bomb Spell Cooldown, Default: 400")
                    .defineInRange("timeBombCooldown", 400, 0, Integer.MAX_VALUE);
            this.TIME_BOMB_CAST_DURATION = builder.comment("Time Bomb Spell Cast Duration (in ticks), Default: 72000")
                    .defineInRange("timeBombCastDuration", 72000, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("Tome Spell");
            this.TOME_SOUL_COST = builder.comment("Tome Spell Soul Cost, Default: 10")
                    .defineInRange("tomeSoulCost", 10, 0, Integer.MAX_VALUE);
            this.TOME_COOLDOWN = builder.comment("Tome Spell Cooldown, Default: 200")
                    .defineInRange("tomeCooldown", 200, 0, Integer.MAX_VALUE);
            this.TOME_CAST_DURATION = builder.comment("Tome Spell Cast Duration (in ticks), Default: 60")
                    .defineInRange("tomeCastDuration", 60, 0, Integer.MAX_VALUE);
            this.TOME_SUMMON_DOWN_DURATION = builder.comment("Tome Spell Summon Down Duration (in ticks), Default: 100")
                    .defineInRange("tomeSummonDownDuration", 100, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("Twilight Spell");
            this.TWILIGHT_SOUL_COST = builder.comment("Twilight Spell Soul Cost, Default: 16")
                    .defineInRange("twilightSoulCost", 16, 0, Integer.MAX_VALUE);
            this.TWILIGHT_COOLDOWN = builder.comment("Twilight Spell Cooldown, Default: 40")
                    .defineInRange("twilightCooldown", 40, 0, Integer.MAX_VALUE);
            this.TWILIGHT_CAST_DURATION = builder.comment("Twilight Spell Cast Duration (in ticks), Default: 40")
                    .defineInRange("twilightCastDuration", 40, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("Ward Spell");
            this.WARD_SOUL_COST = builder.comment("Ward Spell Soul Cost, Default: 100")
                    .defineInRange("wardSoulCost", 100, 0, Integer.MAX_VALUE);
            this.WARD_COOLDOWN = builder.comment("Ward Spell Cooldown, Default: 400")
                    .defineInRange("wardCooldown", 400, 0, Integer.MAX_VALUE);
            this.WARD_CAST_DURATION = builder.comment("Ward Spell Cast Duration (in ticks), Default: 72000")
                    .defineInRange("wardCastDuration", 72000, 0, Integer.MAX_VALUE);
            builder.pop();

            // The second pop in a row closes Spell Settings, so Servant Attributes below starts at
            // the top level instead of inside it.
            builder.pop();

            // Opens the Servant Attributes table. Each servant pushes its own sub-table inside it,
            // Lich Servant nests three more, and the last pop in the constructor closes this
            // table.
            builder.push("Servant Attributes");

            builder.push("Alpha Yeti Servant");
            // Every servant's health floor is 1.0, so max health can never be configured to zero.
            // Damage and speed floors are 0.0, and all three use Double.MAX_VALUE as their
            // ceiling.
            this.ALPHA_YETI_SERVANT_HEALTH = builder.comment("How much Max Health Alpha Yeti Servants have, Default: 200.0")
                    .defineInRange("alphaYetiServantHealth", 200.0D, 1.0D, Double.MAX_VALUE);
            this.ALPHA_YETI_SERVANT_DAMAGE = builder.comment("How much damage Alpha Yeti Servants melee attack deals, Default: 1.0")
                    .defineInRange("alphaYetiServantDamage", 1.0D, 0.0D, Double.MAX_VALUE);
            this.ALPHA_YETI_SERVANT_SPEED = builder.comment("How fast Alpha Yeti Servants move, Default: 0.38")
                    .defineInRange("alphaYetiServantSpeed", 0.38D, 0.0D, Double.MAX_VALUE);
            this.ALPHA_YETI_SERVANT_FOLLOW_RANGE = builder.comment("How far Alpha Yeti Servants can track targets, Default: 40.0")
                    .defineInRange("alphaYetiServantFollowRange", 40.0D, 1.0D, Double.MAX_VALUE);
            // Knockback resistance is the one attribute kind with a ceiling of 1.0; 0.5 here is
            // half of that.
            this.ALPHA_YETI_SERVANT_KNOCKBACK_RESISTANCE = builder.comment("How much Knockback Resistance Alpha Yeti Servants have, Default: 0.5")
                    .defineInRange("alphaYetiServantKnockbackResistance", 0.5D, 0.0D, 1.0D);
            builder.pop();

            builder.push("Armored Giant Servant");
            this.ARMORED_GIANT_SERVANT_HEALTH = builder.comment("How much Max Health Armored Giant Servants have, Default: 80.0")
                    .defineInRange("armoredGiantServantHealth", 80.0D, 1.0D, Double.MAX_VALUE);
            this.ARMORED_GIANT_SERVANT_DAMAGE = builder.comment("How much damage Armored Giant Servants melee attack deals, Default: 6.0")
                    .defineInRange("armoredGiantServantDamage", 6.0D, 0.0D, Double.MAX_VALUE);
            this.ARMORED_GIANT_SERVANT_SPEED = builder.comment("How fast Armored Giant Servants move, Default: 0.23")
                    .defineInRange("armoredGiantServantSpeed", 0.23D, 0.0D, Double.MAX_VALUE);
            this.ARMORED_GIANT_SERVANT_FOLLOW_RANGE = builder.comment("How far Armored Giant Servants can track targets, Default: 40.0")
                    .defineInRange("armoredGiantServantFollowRange", 40.0D, 1.0D, Double.MAX_VALUE);
            builder.pop();

            // Section names may hold spaces and characters such as the ampersand, while the key
            // inside stays camelCase without them.
            builder.push("Block & Chain Goblin Servant");
            this.BLOCK_CHAIN_GOBLIN_SERVANT_HEALTH = builder.comment("How much Max Health Block & Chain Goblin Servants have, Default: 20.0")
                    .defineInRange("blockChainGoblinServantHealth", 20.0D, 1.0D, Double.MAX_VALUE);
            this.BLOCK_CHAIN_GOBLIN_SERVANT_DAMAGE = builder.comment("How much damage Block & Chain Goblin Servants melee attack deals, Default: 8.0")
                    .defineInRange("blockChainGoblinServantDamage", 8.0D, 0.0D, Double.MAX_VALUE);
            this.BLOCK_CHAIN_GOBLIN_SERVANT_SPEED = builder.comment("How fast Block & Chain Goblin Servants move, Default: 0.28")
                    .defineInRange("blockChainGoblinServantSpeed", 0.28D, 0.0D, Double.MAX_VALUE);
            // Only some servants define armor. Block & Chain Goblin's default of 11.0 is the
            // highest armor default in this class.
            this.BLOCK_CHAIN_GOBLIN_SERVANT_ARMOR = builder.comment("How much natural Armor Block & Chain Goblin Servants have, Default: 11.0")
                    .defineInRange("blockChainGoblinServantArmor", 11.0D, 0.0D, Double.MAX_VALUE);
            builder.pop();

            builder.push("Carminite Golem Servant");
            this.CARMINITE_GOLEM_SERVANT_HEALTH = builder.comment("How much Max Health Carminite Golem Servants have, Default: 40.0")
                    .defineInRange("carminiteGolemServantHealth", 40.0D, 1.0D, Double.MAX_VALUE);
            this.CARMINITE_GOLEM_SERVANT_DAMAGE = builder.comment("How much damage Carminite Golem Servants melee attack deals, Default: 9.0")
                    .defineInRange("carminiteGolemServantDamage", 9.0D, 0.0D, Double.MAX_VALUE);
            this.CARMINITE_GOLEM_SERVANT_SPEED = builder.comment("How fast Carminite Golem Servants move, Default: 0.25")
                    .defineInRange("carminiteGolemServantSpeed", 0.25D, 0.0D, Double.MAX_VALUE);
            this.CARMINITE_GOLEM_SERVANT_ARMOR = builder.comment("How much natural Armor Carminite Golem Servants have, Default: 2.0")
                    .defineInRange("carminiteGolemServantArmor", 2.0D, 0.0D, Double.MAX_VALUE);
            // The default of 1.0 sits on the ceiling of its range.
            this.CARMINITE_GOLEM_SERVANT_KNOCKBACK_RESISTANCE = builder.comment("How much Knockback Resistance Carminite Golem Servants have, Default: 1.0")
                    .defineInRange("carminiteGolemServantKnockbackResistance", 1.0D, 0.0D, 1.0D);
            builder.pop();

            builder.push("Cave Troll Servant");
            this.CAVE_TROLL_SERVANT_HEALTH = builder.comment("How much Max Health Cave Troll Servants have, Default: 30.0")
                    .defineInRange("caveTrollServantHealth", 30.0D, 1.0D, Double.MAX_VALUE);
            this.CAVE_TROLL_SERVANT_DAMAGE = builder.comment("How much damage Cave Troll Servants melee attack deals, Default: 10.0")
                    .defineInRange("caveTrollServantDamage", 10.0D, 0.0D, Double.MAX_VALUE);
            this.CAVE_TROLL_SERVANT_SPEED = builder.comment("How fast Cave Troll Servants move, Default: 0.28")
                    .defineInRange("caveTrollServantSpeed", 0.28D, 0.0D, Double.MAX_VALUE);
            builder.pop();

            builder.push("Death Tome Servant");
            this.DEATH_TOME_SERVANT_HEALTH = builder.comment("How much Max Health Death Tome Servants have, Default: 30.0")
                    .defineInRange("deathTomeServantHealth", 30.0D, 1.0D, Double.MAX_VALUE);
            this.DEATH_TOME_SERVANT_DAMAGE = builder.comment("How much damage Death Tome Servants melee attack deals, Default: 4.0")
                    .defineInRange("deathTomeServantDamage", 4.0D, 0.0D, Double.MAX_VALUE);
            this.DEATH_TOME_SERVANT_SPEED = builder.comment("How fast Death Tome Servants move, Default: 0.25")
                    .defineInRange("deathTomeServantSpeed", 0.25D, 0.0D, Double.MAX_VALUE);
            // Flying speed is a separate entry from ground speed. Death Tome's 0.6 flying default
            // is more than twice its 0.25 ground default.
            this.DEATH_TOME_SERVANT_FLYING_SPEED = builder.comment("How fast Death Tome Servants fly, Default: 0.6")
                    .defineInRange("deathTomeServantFlyingSpeed", 0.6D, 0.0D, Double.MAX_VALUE);
            builder.pop();

            builder.push("Fire Beetle Servant");
            this.FIRE_BEETLE_SERVANT_HEALTH = builder.comment("How much Max Health Fire Beetle Servants have, Default: 25.0")
                    .defineInRange("fireBeetleServantHealth", 25.0D, 1.0D, Double.MAX_VALUE);
            this.FIRE_BEETLE_SERVANT_DAMAGE = builder.comment("How much damage Fire Beetle Servants melee attack deals, Default: 4.0")
                    .defineInRange("fireBeetleServantDamage", 4.0D, 0.0D, Double.MAX_VALUE);
            this.FIRE_BEETLE_SERVANT_SPEED = builder.comment("How fast Fire Beetle Servants move, Default: 0.23")
                    .defineInRange("fireBeetleServantSpeed", 0.23D, 0.0D, Double.MAX_VALUE);
            builder.pop();

            // Giant Miner's section holds both attributes and mining settings, with the mining
            // entries defined after the attributes in the same table.
            builder.push("Giant Miner Servant");
            this.GIANT_MINER_SERVANT_HEALTH = builder.comment("How much Max Health Giant Miner Servants have, Default: 80.0")
                    .defineInRange("giantMinerServantHealth", 80.0D, 1.0D, Double.MAX_VALUE);
            this.GIANT_MINER_SERVANT_DAMAGE = builder.comment("How much damage Giant Miner Servants melee attack deals, Default: 4.0")
                    .defineInRange("giantMinerServantDamage", 4.0D, 0.0D, Double.MAX_VALUE);
            this.GIANT_MINER_SERVANT_SPEED = builder.comment("How fast Giant Miner Servants move, Default: 0.23")
                    .defineInRange("giantMinerServantSpeed", 0.23D, 0.0D, Double.MAX_VALUE);
            this.GIANT_MINER_SERVANT_FOLLOW_RANGE = builder.comment("How far Giant Miner Servants can track targets, Default: 40.0")
                    .defineInRange("giantMinerServantFollowRange", 40.0D, 1.0D, Double.MAX_VALUE);

            // Plain define, so any Boolean is accepted with no range check.
            this.GIANT_MINER_MINING_ENABLED = builder.comment("Whether Giant Miner Servants can mine Giant Ores, Default: true")
                    .define("giantMinerMiningEnabled", true);
            // The scan range runs from 1 to 32. Its default of 16 matches the Skeleton Druid farm
            // range default.
            this.GIANT_MINER_MINING_RANGE = builder.comment("How far Giant Miner Servants scan for Giant Ores, Default: 16")
                    .defineInRange("giantMinerMiningRange", 16, 1, 32);
            // Per their descriptions, swings per mining action and durability per swing multiply.
            // At defaults, 5 swings at 1 durability each use 5 durability per completed mine; at
            // both maximums, 32 by 32 gives 1024.
            this.GIANT_MINER_MINING_SWINGS = builder.comment("How many swings Giant Miner Servants need to mine once, Default: 5")
                    .defineInRange("giantMinerMiningSwings", 5, 1, 32);
            this.GIANT_MINER_MINING_DURABILITY = builder.comment("How much pickaxe durability is consumed per swing, Default: 1")
                    .defineInRange("giantMinerMiningDurability", 1, 1, 32);
            // Per this description, the default of 3 means about one harvest in three succeeds.
            // Setting 1 would make every harvest succeed, just as 0 does, and 32 gives about one
            // in 32.
            this.GIANT_MINER_MINING_CHANCE = builder.comment("Chance of successfully mining on each harvest: 1 out of this number. 0 means always, Default: 3")
                    .defineInRange("giantMinerMiningChance", 3, 0, 32);
            builder.pop();

            builder.push("Ice Crystal Servant");
            this.ICE_CRYSTAL_SERVANT_HEALTH = builder.comment("How much Max Health Ice Crystal Servants have, Default: 10.0")
                    .defineInRange("iceCrystalServantHealth", 10.0D, 1.0D, Double.MAX_VALUE);
            this.ICE_CRYSTAL_SERVANT_DAMAGE = builder.comment("How much damage Ice Crystal Servants melee attack deals, Default: 5.0")
                    .defineInRange("iceCrystalServantDamage", 5.0D, 0.0D, Double.MAX_VALUE);
            this.ICE_CRYSTAL_SERVANT_SPEED = builder.comment("How fast Ice Crystal Servants move, Default: 0.23")
                    .defineInRange("iceCrystalServantSpeed", 0.23D, 0.0D, Double.MAX_VALUE);
            builder.pop();

            builder.push("Knight Phantom Servant");
            // Knight Phantom's damage default is 1.0 against 35.0 health. Its knockback resistance
            // default of 1.0 sits on the range ceiling.
            this.KNIGHT_PHANTOM_SERVANT_HEALTH = builder.comment("How much Max Health Knight Phantom Servants have, Default: 35.0")
                    .defineInRange("knightPhantomServantHealth", 35.0D, 1.0D, Double.MAX_VALUE);
            this.KNIGHT_PHANTOM_SERVANT_DAMAGE = builder.comment("How much damage Knight Phantom Servants melee attack deals, Default: 1.0")
                    .defineInRange("knightPhantomServantDamage", 1.0D, 0.0D, Double.MAX_VALUE);
            this.KNIGHT_PHANTOM_SERVANT_SPEED = builder.comment("How fast Knight Phantom Servants move, Default: 0.23")
                    .defineInRange("knightPhantomServantSpeed", 0.23D, 0.0D, Double.MAX_VALUE);
            this.KNIGHT_PHANTOM_SERVANT_FLYING_SPEED = builder.comment("How fast Knight Phantom Servants fly, Default: 0.23")
                    .defineInRange("knightPhantomServantFlyingSpeed", 0.23D, 0.0D, Double.MAX_VALUE);
            this.KNIGHT_PHANTOM_SERVANT_FOLLOW_RANGE = builder.comment("How far Knight Phantom Servants can track targets, Default: 40.0")
                    .defineInRange("knightPhantomServantFollowRange", 40.0D, 1.0D, Double.MAX_VALUE);
            this.KNIGHT_PHANTOM_SERVANT_KNOCKBACK_RESISTANCE = builder.comment("How much Knockback Resistance Knight Phantom Servants have, Default: 1.0")
                    .defineInRange("knightPhantomServantKnockbackResistance", 1.0D, 0.0D, 1.0D);
            builder.pop();

            builder.push("Kobold Servant");
            this.KOBOLD_SERVANT_HEALTH = builder.comment("How much Max Health Kobold Servants have, Default: 13.0")
                    .defineInRange("koboldServantHealth", 13.0D, 1.0D, Double.MAX_VALUE);
            this.KOBOLD_SERVANT_DAMAGE = builder.comment("How much damage Kobold Servants melee attack deals, Default: 4.0")
                    .defineInRange("koboldServantDamage", 4.0D, 0.0D, Double.MAX_VALUE);
            this.KOBOLD_SERVANT_SPEED = builder.comment("How fast Kobold Servants move, Default: 0.28")
                    .defineInRange("koboldServantSpeed", 0.28D, 0.0D, Double.MAX_VALUE);
            builder.pop();

            builder.push("Helmet Crab Servant");
            this.HELMET_CRAB_SERVANT_HEALTH = builder.comment("How much Max Health Helmet Crab Servants have, Default: 13.0")
                    .defineInRange("helmetCrabServantHealth", 13.0D, 1.0D, Double.MAX_VALUE);
            this.HELMET_CRAB_SERVANT_DAMAGE = builder.comment("How much damage Helmet Crab Servants melee attack deals, Default: 3.0")
                    .defineInRange("helmetCrabServantDamage", 3.0D, 0.0D, Double.MAX_VALUE);
            this.HELMET_CRAB_SERVANT_SPEED = builder.comment("How fast Helmet Crab Servants move, Default: 0.28")
                    .defineInRange("helmetCrabServantSpeed", 0.28D, 0.0D, Double.MAX_VALUE);
            this.HELMET_CRAB_SERVANT_ARMOR = builder.comment("How much Armor Helmet Crab Servants have, Default: 6.0")
                    .defineInRange("helmetCrabServantArmor", 6.0D, 0.0D, Double.MAX_VALUE);
            builder.pop();

            builder.push("Redcap Goblin Servant");
            this.REDCAP_GOBLIN_SERVANT_HEALTH = builder.comment("How much Max Health Redcap Goblin Servants have, Default: 20.0")
                    .defineInRange("redcapGoblinServantHealth", 20.0D, 1.0D, Double.MAX_VALUE);
            this.REDCAP_GOBLIN_SERVANT_DAMAGE = builder.comment("How much damage Redcap Goblin Servants melee attack deals, Default: 4.0")
                    .defineInRange("redcapGoblinServantDamage", 4.0D, 0.0D, Double.MAX_VALUE);
            this.REDCAP_GOBLIN_SERVANT_SPEED = builder.comment("How fast Redcap Goblin Servants move, Default: 0.28")
                    .defineInRange("redcapGoblinServantSpeed", 0.28D, 0.0D, Double.MAX_VALUE);
            builder.pop();

            builder.push("Redcap Sapper Servant");
            this.REDCAP_SAPPER_SERVANT_HEALTH = builder.comment("How much Max Health Redcap Sapper Servants have, Default: 30.0")
                    .defineInRange("redcapSapperServantHealth", 30.0D, 1.0D, Double.MAX_VALUE);
            this.REDCAP_SAPPER_SERVANT_DAMAGE = builder.comment("How much damage Redcap Sapper Servants melee attack deals, Default: 4.0")
                    .defineInRange("redcapSapperServantDamage", 4.0D, 0.0D, Double.MAX_VALUE);
            this.REDCAP_SAPPER_SERVANT_SPEED = builder.comment("How fast Redcap Sapper Servants move, Default: 0.28")
                    .defineInRange("redcapSapperServantSpeed", 0.28D, 0.0D, Double.MAX_VALUE);
            this.REDCAP_SAPPER_SERVANT_ARMOR = builder.comment("How much Armor Redcap Sapper Servants have, Default: 2.0")
                    .defineInRange("redcapSapperServantArmor", 2.0D, 0.0D, Double.MAX_VALUE);
            builder.pop();

            builder.push("Twilight Wraith Servant");
            this.TWILIGHT_WRAITH_SERVANT_HEALTH = builder.comment("How much Max Health Twilight Wraith Servants have, Default: 20.0")
                    .defineInRange("twilightWraithServantHealth", 20.0D, 1.0D, Double.MAX_VALUE);
            this.TWILIGHT_WRAITH_SERVANT_DAMAGE = builder.comment("How much damage Twilight Wraith Servants melee attack deals, Default: 5.0")
                    .defineInRange("twilightWraithServantDamage", 5.0D, 0.0D, Double.MAX_VALUE);
            this.TWILIGHT_WRAITH_SERVANT_SPEED = builder.comment("How fast Twilight Wraith Servants move, Default: 0.5")
                    .defineInRange("twilightWraithServantSpeed", 0.5D, 0.0D, Double.MAX_VALUE);
            builder.pop();

            // Lich Servant is the one servant section with nested sub-tables. Its four base
            // attributes are defined before the first nested push, so they sit directly in the
            // Lich Servant table.
            builder.push("Lich Servant");
            this.LICH_SERVANT_HEALTH = builder.comment("How much Max Health Lich Servants have, Default: 100.0")
                    .defineInRange("lichServantHealth", 100.0D, 1.0D, Double.MAX_VALUE);
            this.LICH_SERVANT_DAMAGE = builder.comment("How much damage Lich Servants melee attack deals, Default: 2.0")
                    .defineInRange("lichServantDamage", 2.0D, 0.0D, Double.MAX_VALUE);
            this.LICH_SERVANT_SPEED = builder.comment("How fast Lich Servants move, Default: 0.20")
                    .defineInRange("lichServantSpeed", 0.2D, 0.0D, Double.MAX_VALUE);
            this.LICH_SERVANT_FOLLOW_RANGE = builder.comment("How far Lich Servants can track targets, Default: 64.0")
                    .defineInRange("lichServantFollowRange", 64.0D, 1.0D, Double.MAX_VALUE);

            // Opens Shield System inside Lich Servant. The pop after the frozen multiplier returns
            // to Lich Servant before Upgrade Bonuses opens.
            builder.push("Shield System");
            this.LICH_SERVANT_SHIELD_ENABLED = builder.comment("Whether the Lich Servant shield system is enabled, Default: true")
                    .define("lichServantShieldEnabled", true);
            // The layer count is capped at 20 and the helm bonus at 5, so per their descriptions
            // at most 25 layers are possible. At defaults the count is 6, or 7 with the helm.
            this.LICH_SERVANT_SHIELD_MAX_STRENGTH = builder.comment("Base maximum shield layers of Lich Servants, Default: 6")
                    .defineInRange("lichServantShieldMaxStrength", 6, 1, 20);
            this.LICH_SERVANT_SHIELD_BLAZING_HELM_BONUS = builder.comment("Extra shield layers granted by the Blazing Helm upgrade, Default: 1")
                    .defineInRange("lichServantShieldBlazingHelmBonus", 1, 0, 5);
            // Recovery runs from 20 ticks (one second) to 24000 ticks (20 minutes). The default of
            // 4800 is four minutes per layer, so six default layers would take 24 minutes to
            // refill if they recover one at a time.
            this.LICH_SERVANT_SHIELD_RECOVERY_TIME = builder.comment("Ticks needed to recover one shield layer, Default: 4800")
                    .defineInRange("lichServantShieldRecoveryTime", 4800, 20, 24000);
            // Per the descriptions, six default layers at a threshold of 20.0 take 120 accumulated
            // non-magic damage to break. The Redstone threshold of 30.0 raises that to 180.
            this.LICH_SERVANT_SHIELD_DAMAGE_THRESHOLD = builder.comment("Accumulated non-magic damage needed to break one shield layer, Default: 20.0")
                    .defineInRange("lichServantShieldDamageThreshold", 20.0D, 1.0D, Double.MAX_VALUE);
            this.LICH_SERVANT_SHIELD_DAMAGE_THRESHOLD_REDSTONE = builder.comment("Accumulated non-magic damage needed to break one shield layer with the Redstone Monstrosity upgrade, Default: 30.0")
                    .defineInRange("lichServantShieldDamageThresholdRedstone", 30.0D, 1.0D, Double.MAX_VALUE);
            // The floor here is 0.0, while both accumulated-damage thresholds above have a floor
            // of 1.0.
            this.LICH_SERVANT_SHIELD_MAGIC_THRESHOLD = builder.comment("Single magic hit damage fully ignored by the shield, Default: 6.0")
                    .defineInRange("lichServantShieldMagicThreshold", 6.0D, 0.0D, Double.MAX_VALUE);
            // Bounded from 0.0 to 1.0, so as a multiplier it can only lower frozen damage. The
            // default 0.5 halves it: for example, a 10.0 hit becomes 5.0.
            this.LICH_SERVANT_FROZEN_DAMAGE_MULTIPLIER = builder.comment("Damage multiplier applied to frozen attacks, Default: 0.5")
                    .defineInRange("lichServantFrozenDamageMultiplier", 0.5D, 0.0D, 1.0D);
            builder.pop();

            // Upgrade Bonuses is the second sub-table of Lich Servant, opened only after Shield
            // System has been popped.
            builder.push("Upgrade Bonuses");
            // If this bonus is added to the 100.0 base health, the Redstone Monstrosity upgrade
            // gives a Lich 160.0 at defaults.
            this.LICH_SERVANT_REDSTONE_HEALTH_BONUS = builder.comment("Max Health bonus granted by the Redstone Monstrosity upgrade, Default: 60.0")
                    .defineInRange("lichServantRedstoneHealthBonus", 60.0D, 0.0D, Double.MAX_VALUE);
            this.LICH_SERVANT_HOWLING_SOUL_HEALTH_BONUS = builder.comment("Max Health bonus granted by the Howling Soul upgrade, Default: 10.0")
                    .defineInRange("lichServantHowlingSoulHealthBonus", 10.0D, 0.0D, Double.MAX_VALUE);
            this.LICH_SERVANT_SOUL_JAR_HEALTH_BONUS = builder.comment("Max Health bonus per Soul Jar level, Default: 10.0")
                    .defineInRange("lichServantSoulJarHealthBonus", 10.0D, 0.0D, Double.MAX_VALUE);
            this.LICH_SERVANT_SOUL_JAR_ARMOR_BONUS = builder.comment("Armor bonus per Soul Jar level, Default: 2.0")
                    .defineInRange("lichServantSoulJarArmorBonus", 2.0D, 0.0D, Double.MAX_VALUE);
            this.LICH_SERVANT_SOUL_JAR_TOUGHNESS_BONUS = builder.comment("Armor Toughness bonus per Soul Jar level, Default: 1.0")
                    .defineInRange("lichServantSoulJarToughnessBonus", 1.0D, 0.0D, Double.MAX_VALUE);
            // Max level ranges from 1 to 10. At level 10, the per-level defaults would give 100
            // health, 20 armor and 10 toughness.
            this.LICH_SERVANT_SOUL_JAR_MAX_LEVEL = builder.comment("Maximum Soul Jar upgrade level, Default: 3")
                    .defineInRange("lichServantSoulJarMaxLevel", 3, 1, 10);
            builder.pop();

            // Ability Toggles is the third Lich sub-table. Its three Booleans use plain define and
            // have no range.
            builder.push("Ability Toggles");
            this.LICH_SERVANT_PHANTOM_ENABLED = builder.comment("Whether Lich Servants can summon phantom clones, Default: true")
                    .define("lichServantPhantomEnabled", true);
            this.LICH_SERVANT_MINION_SPAWN_ENABLED = builder.comment("Whether Lich Servants can summon undead minions and Vex, Default: true")
                    .define("lichServantMinionSpawnEnabled", true);
            // Per its description, this toggle decides whether free casting still draws on the
            // owner's Soul Energy; with the default of true it does.
            this.LICH_SERVANT_FREE_CAST_SOUL_COST_ENABLED = builder.comment("Whether free spell casting consumes the owner's Soul Energy, Default: true")
                    .define("lichServantFreeCastSoulCostEnabled", true);
            // The first of two pops closes Ability Toggles.
            builder.pop();
            // The second pop closes Lich Servant itself, so King Spider below opens a sibling
            // section under Servant Attributes. Without this pop, every remaining servant would
            // nest inside Lich Servant.
            builder.pop();

            // King Spider's limit was defined earlier under Servant Limits, so only its three
            // attributes are in this section.
            builder.push("King Spider Servant");
            this.KING_SPIDER_SERVANT_HEALTH = builder.comment("How much Max Health King Spider Servants have, Default: 30.0")
                    .defineInRange("kingSpiderServantHealth", 30.0D, 1.0D, Double.MAX_VALUE);
            this.KING_SPIDER_SERVANT_DAMAGE = builder.comment("How much damage King Spider Servants melee attack deals, Default: 6.0")
                    .defineInRange("kingSpiderServantDamage", 6.0D, 0.0D, Double.MAX_VALUE);
            this.KING_SPIDER_SERVANT_SPEED = builder.comment("How fast King Spider Servants move, Default: 0.35")
                    .defineInRange("kingSpiderServantSpeed", 0.35D, 0.0D, Double.MAX_VALUE);
            builder.pop();

            builder.push("Lower Goblin Knight Servant");
            this.LOWER_GOBLIN_KNIGHT_SERVANT_HEALTH = builder.comment("How much Max Health Lower Goblin Knight Servants have, Default: 20.0")
                    .defineInRange("lowerGoblinKnightServantHealth", 20.0D, 1.0D, Double.MAX_VALUE);
            this.LOWER_GOBLIN_KNIGHT_SERVANT_DAMAGE = builder.comment("How much damage Lower Goblin Knight Servants melee attack deals, Default: 4.0")
                    .defineInRange("lowerGoblinKnightServantDamage", 4.0D, 0.0D, Double.MAX_VALUE);
            this.LOWER_GOBLIN_KNIGHT_SERVANT_SPEED = builder.comment("How fast Lower Goblin Knight Servants move, Default: 0.28")
                    .defineInRange("lowerGoblinKnightServantSpeed", 0.28D, 0.0D, Double.MAX_VALUE);
            builder.pop();

            builder.push("Minoshroom Servant");
            // Minoshroom shares Alpha Yeti's default limit of 2 and knockback resistance of 0.5,
            // but its 120.0 health is below Alpha Yeti's 200.0.
            this.MINOSHROOM_SERVANT_HEALTH = builder.comment("How much Max Health Minoshroom Servants have, Default: 120.0")
                    .defineInRange("minoshroomServantHealth", 120.0D, 1.0D, Double.MAX_VALUE);
            this.MINOSHROOM_SERVANT_DAMAGE = builder.comment("How much damage Minoshroom Servants melee attack deals, Default: 2.0")
                    .defineInRange("minoshroomServantDamage", 2.0D, 0.0D, Double.MAX_VALUE);
            this.MINOSHROOM_SERVANT_SPEED = builder.comment("How fast Minoshroom Servants move, Default: 0.25")
                    .defineInRange("minoshroomServantSpeed", 0.25D, 0.0D, Double.MAX_VALUE);
            this.MINOSHROOM_SERVANT_KNOCKBACK_RESISTANCE = builder.comment("How much Knockback Resistance Minoshroom Servants have, Default: 0.5")
                    .defineInRange("minoshroomServantKnockbackResistance", 0.5D, 0.0D, 1.0D);
            builder.pop();

            builder.push("Minotaur Servant");
            this.MINOTAUR_SERVANT_HEALTH = builder.comment("How much Max Health Minotaur Servants have, Default: 30.0")
                    .defineInRange("minotaurServantHealth", 30.0D, 1.0D, Double.MAX_VALUE);
            this.MINOTAUR_SERVANT_DAMAGE = builder.comment("How much damage Minotaur Servants melee attack deals, Default: 2.0")
                    .defineInRange("minotaurServantDamage", 2.0D, 0.0D, Double.MAX_VALUE);
            this.MINOTAUR_SERVANT_SPEED = builder.comment("How fast Minotaur Servants move, Default: 0.25")
                    .defineInRange("minotaurServantSpeed", 0.25D, 0.0D, Double.MAX_VALUE);
            builder.pop();

            builder.push("Mist Wolf Servant");
            this.MIST_WOLF_SERVANT_HEALTH = builder.comment("How much Max Health Mist Wolf Servants have, Default: 30.0")
                    .defineInRange("mistWolfServantHealth", 30.0D, 1.0D, Double.MAX_VALUE);
            this.MIST_WOLF_SERVANT_DAMAGE = builder.comment("How much damage Mist Wolf Servants melee attack deals, Default: 6.0")
                    .defineInRange("mistWolfServantDamage", 6.0D, 0.0D, Double.MAX_VALUE);
            this.MIST_WOLF_SERVANT_SPEED = builder.comment("How fast Mist Wolf Servants move, Default: 0.3")
                    .defineInRange("mistWolfServantSpeed", 0.3D, 0.0D, Double.MAX_VALUE);
            builder.pop();

            builder.push("Mosquito Swarm Servant");
            this.MOSQUITO_SWARM_SERVANT_HEALTH = builder.comment("How much Max Health Mosquito Swarm Servants have, Default: 12.0")
                    .defineInRange("mosquitoSwarmServantHealth", 12.0D, 1.0D, Double.MAX_VALUE);
            this.MOSQUITO_SWARM_SERVANT_DAMAGE = builder.comment("How much damage Mosquito Swarm Servants melee attack deals, Default: 3.0")
                    .defineInRange("mosquitoSwarmServantDamage", 3.0D, 0.0D, Double.MAX_VALUE);
            this.MOSQUITO_SWARM_SERVANT_SPEED = builder.comment("How fast Mosquito Swarm Servants move, Default: 0.23")
                    .defineInRange("mosquitoSwarmServantSpeed", 0.23D, 0.0D, Double.MAX_VALUE);
            builder.pop();

            builder.push("Pinch Beetle Servant");
            this.PINCH_BEETLE_SERVANT_HEALTH = builder.comment("How much Max Health Pinch Beetle Servants have, Default: 40.0")
                    .defineInRange("pinchBeetleServantHealth", 40.0D, 1.0D, Double.MAX_VALUE);
            this.PINCH_BEETLE_SERVANT_DAMAGE = builder.comment("How much damage Pinch Beetle Servants melee attack deals, Default: 4.0")
                    .defineInRange("pinchBeetleServantDamage", 4.0D, 0.0D, Double.MAX_VALUE);
            this.PINCH_BEETLE_SERVANT_SPEED = builder.comment("How fast Pinch Beetle Servants move, Default: 0.23")
                    .defineInRange("pinchBeetleServantSpeed", 0.23D, 0.0D, Double.MAX_VALUE);
            this.PINCH_BEETLE_SERVANT_ARMOR = builder.comment("How much natural Armor Pinch Beetle Servants have, Default: 2.0")
                    .defineInRange("pinchBeetleServantArmor", 2.0D, 0.0D, Double.MAX_VALUE);
            builder.pop();

            builder.push("Skeleton Druid Servant");
            this.SKELETON_DRUID_SERVANT_HEALTH = builder.comment("How much Max Health Skeleton Druid Servants have, Default: 20.0")
                    .defineInRange("skeletonDruidServantHealth", 20.0D, 1.0D, Double.MAX_VALUE);
            this.SKELETON_DRUID_SERVANT_DAMAGE = builder.comment("How much damage Skeleton Druid Servants melee attack deals, Default: 3.0")
                    .defineInRange("skeletonDruidServantDamage", 3.0D, 0.0D, Double.MAX_VALUE);
            this.SKELETON_DRUID_SERVANT_SPEED = builder.comment("How fast Skeleton Druid Servants move, Default: 0.25")
                    .defineInRange("skeletonDruidServantSpeed", 0.25D, 0.0D, Double.MAX_VALUE);
            builder.pop();

            builder.push("Slime Beetle Servant");
            this.SLIME_BEETLE_SERVANT_HEALTH = builder.comment("How much Max Health Slime Beetle Servants have, Default: 25.0")
                    .defineInRange("slimeBeetleServantHealth", 25.0D, 1.0D, Double.MAX_VALUE);
            this.SLIME_BEETLE_SERVANT_DAMAGE = builder.comment("How much damage Slime Beetle Servants melee attack deals, Default: 4.0")
                    .defineInRange("slimeBeetleServantDamage", 4.0D, 0.0D, Double.MAX_VALUE);
            this.SLIME_BEETLE_SERVANT_SPEED = builder.comment("How fast Slime Beetle Servants move, Default: 0.23")
                    .defineInRange("slimeBeetleServantSpeed", 0.23D, 0.0D, Double.MAX_VALUE);
            builder.pop();

            builder.push("Snow Guardian Servant");
            this.SNOW_GUARDIAN_SERVANT_HEALTH = builder.comment("How much Max Health Snow Guardian Servants have, Default: 10.0")
                    .defineInRange("snowGuardianServantHealth", 10.0D, 1.0D, Double.MAX_VALUE);
            this.SNOW_GUARDIAN_SERVANT_DAMAGE = builder.comment("How much damage Snow Guardian Servants melee attack deals, Default: 3.0")
                    .defineInRange("snowGuardianServantDamage", 3.0D, 0.0D, Double.MAX_VALUE);
            this.SNOW_GUARDIAN_SERVANT_SPEED = builder.comment("How fast Snow Guardian Servants move, Default: 0.23")
                    .defineInRange("snowGuardianServantSpeed", 0.23D, 0.0D, Double.MAX_VALUE);
            builder.pop();

            builder.push("Snow Queen Servant");
            // Snow Queen shares Alpha Yeti's 200.0 health default, the highest in this class. Its
            // knockback resistance default of 0.75 is the only one between the 0.5 and 1.0 used
            // elsewhere.
            this.SNOW_QUEEN_SERVANT_HEALTH = builder.comment("How much Max Health Snow Queen Servants have, Default: 200.0")
                    .defineInRange("snowQueenServantHealth", 200.0D, 1.0D, Double.MAX_VALUE);
            this.SNOW_QUEEN_SERVANT_DAMAGE = builder.comment("How much damage Snow Queen Servants melee attack deals, Default: 7.0")
                    .defineInRange("snowQueenServantDamage", 7.0D, 0.0D, Double.MAX_VALUE);
            this.SNOW_QUEEN_SERVANT_SPEED = builder.comment("How fast Snow Queen Servants move, Default: 0.23")
                    .defineInRange("snowQueenServantSpeed", 0.23D, 0.0D, Double.MAX_VALUE);
            this.SNOW_QUEEN_SERVANT_FLYING_SPEED = builder.comment("How fast Snow Queen Servants fly, Default: 0.23")
                    .defineInRange("snowQueenServantFlyingSpeed", 0.23D, 0.0D, Double.MAX_VALUE);
            this.SNOW_QUEEN_SERVANT_FOLLOW_RANGE = builder.comment("How far Snow Queen Servants can track targets, Default: 40.0")
                    .defineInRange("snowQueenServantFollowRange", 40.0D, 1.0D, Double.MAX_VALUE);
            this.SNOW_QUEEN_SERVANT_KNOCKBACK_RESISTANCE = builder.comment("How much Knockback Resistance Snow Queen Servants have, Default: 0.75")
                    .defineInRange("snowQueenServantKnockbackResistance", 0.75D, 0.0D, 1.0D);
            builder.pop();

            builder.push("Stable Ice Core Servant");
            this.STABLE_ICE_CORE_SERVANT_HEALTH = builder.comment("How much Max Health Stable Ice Core Servants have, Default: 20.0")
                    .defineInRange("stableIceCoreServantHealth", 20.0D, 1.0D, Double.MAX_VALUE);
            this.STABLE_ICE_CORE_SERVANT_DAMAGE = builder.comment("How much damage Stable Ice Core Servants melee attack deals, Default: 3.0")
                    .defineInRange("stableIceCoreServantDamage", 3.0D, 0.0D, Double.MAX_VALUE);
            this.STABLE_ICE_CORE_SERVANT_SPEED = builder.comment("How fast Stable Ice Core Servants move, Default: 0.23")
                    .defineInRange("stableIceCoreServantSpeed", 0.23D, 0.0D, Double.MAX_VALUE);
            builder.pop();

            builder.push("Towerwood Borer Servant");
            // Towerwood Borer's follow range default of 8.0 is short next to the 40.0 most other
            // servants with a follow range use; only Yeti's 4.0 is lower.
            this.TOWERWOOD_BORER_SERVANT_HEALTH = builder.comment("How much Max Health Towerwood Borer Servants have, Default: 15.0")
                    .defineInRange("towerwoodBorerServantHealth", 15.0D, 1.0D, Double.MAX_VALUE);
            this.TOWERWOOD_BORER_SERVANT_DAMAGE = builder.comment("How much damage Towerwood Borer Servants melee attack deals, Default: 5.0")
                    .defineInRange("towerwoodBorerServantDamage", 5.0D, 0.0D, Double.MAX_VALUE);
            this.TOWERWOOD_BORER_SERVANT_SPEED = builder.comment("How fast Towerwood Borer Servants move, Default: 0.27")
                    .defineInRange("towerwoodBorerServantSpeed", 0.27D, 0.0D, Double.MAX_VALUE);
            this.TOWERWOOD_BORER_SERVANT_FOLLOW_RANGE = builder.comment("How far Towerwood Borer Servants can track targets, Default: 8.0")
                    .defineInRange("towerwoodBorerServantFollowRange", 8.0D, 1.0D, Double.MAX_VALUE);
            builder.pop();

            builder.push("Upper Goblin Knight Servant");
            this.UPPER_GOBLIN_KNIGHT_SERVANT_HEALTH = builder.comment("How much Max Health Upper Goblin Knight Servants have, Default: 30.0")
                    .defineInRange("upperGoblinKnightServantHealth", 30.0D, 1.0D, Double.MAX_VALUE);
            this.UPPER_GOBLIN_KNIGHT_SERVANT_DAMAGE = builder.comment("How much damage Upper Goblin Knight Servants melee attack deals, Default: 8.0")
                    .defineInRange("upperGoblinKnightServantDamage", 8.0D, 0.0D, Double.MAX_VALUE);
            this.UPPER_GOBLIN_KNIGHT_SERVANT_SPEED = builder.comment("How fast Upper Goblin Knight Servants move, Default: 0.28")
                    .defineInRange("upperGoblinKnightServantSpeed", 0.28D, 0.0D, Double.MAX_VALUE);
            builder.pop();

            builder.push("Winter Wolf Servant");
            this.WINTER_WOLF_SERVANT_HEALTH = builder.comment("How much Max Health Winter Wolf Servants have, Default: 30.0")
                    .defineInRange("winterWolfServantHealth", 30.0D, 1.0D, Double.MAX_VALUE);
            this.WINTER_WOLF_SERVANT_DAMAGE = builder.comment("How much damage Winter Wolf Servants melee attack deals, Default: 6.0")
                    .defineInRange("winterWolfServantDamage", 6.0D, 0.0D, Double.MAX_VALUE);
            this.WINTER_WOLF_SERVANT_SPEED = builder.comment("How fast Winter Wolf Servants move, Default: 0.3")
                    .defineInRange("winterWolfServantSpeed", 0.3D, 0.0D, Double.MAX_VALUE);
            builder.pop();

            builder.push("Yeti Servant");
            // Yeti health matches several smaller servants at 20.0, while its configured melee
            // damage default of 0.0 sits on the floor of its range.
            this.YETI_SERVANT_HEALTH = builder.comment("How much Max Health Yeti Servants have, Default: 20.0")
                    .defineInRange("yetiServantHealth", 20.0D, 1.0D, Double.MAX_VALUE);
            this.YETI_SERVANT_DAMAGE = builder.comment("How much damage Yeti Servants melee attack deals, Default: 0.0")
                    .defineInRange("yetiServantDamage", 0.0D, 0.0D, Double.MAX_VALUE);
            this.YETI_SERVANT_SPEED = builder.comment("How fast Yeti Servants move, Default: 0.38")
                    .defineInRange("yetiServantSpeed", 0.38D, 0.0D, Double.MAX_VALUE);
            this.YETI_SERVANT_FOLLOW_RANGE = builder.comment("How far Yeti Servants can track targets, Default: 4.0")
                    .defineInRange("yetiServantFollowRange", 4.0D, 1.0D, Double.MAX_VALUE);
            builder.pop();

            // Closes Servant Attributes to match the push that opened it, so every push in the
            // constructor has its pop.
            builder.pop();
        }
    }

    /**
     * Reads a handle without letting an unloaded config throw. value.get() fails with
     * IllegalStateException while the spec is not loaded, and this method then returns the default
     * given at definition. For example, reading YETI_SERVANT_LIMIT before load gives 32, the
     * default in its defineInRange call; after load it gives the current value for that key.
     */
    public static <T> T get(ModConfigSpec.ConfigValue<T> value)
    {
        // Only IllegalStateException is caught; any other exception from get passes on to the
        // caller.
        try
        {
            // On a loaded spec this returns the current value for this key.
            return value.get();
        }
        catch (IllegalStateException exception)
        {
            // getDefault gives the default from the define call, for example 0.5 for
            // ALPHA_YETI_SERVANT_KNOCKBACK_RESISTANCE, so reads made before loading match an
            // untouched file.
            return value.getDefault();
        }
    }
}
