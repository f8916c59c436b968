/*
 * Declares the entity types for summoned servant mobs and for the projectiles and effect entities
 * tied to them, collecting all of them in one NeoForge deferred register for the "goetytwilight"
 * namespace. Each static field holds a DeferredHolder whose supplier builds the EntityType only
 * when registration runs, so no entity type is constructed when the class loads. Other code
 * reaches an entity type through these holders once ENTITY_TYPE has been attached to the mod event
 * bus, and a holder has no value before that registration has happened.
 */
package com.jaldatix.goetytwilight.core.registry;

import com.jaldatix.goetytwilight.common.entities.projectile.AnnihilationCubeEntity;
import com.jaldatix.goetytwilight.common.entities.projectile.BlastBombEntity;
import com.jaldatix.goetytwilight.common.entities.projectile.DestructionEntity;
import com.jaldatix.goetytwilight.common.entities.projectile.EnchantedNatureBolt;
import com.jaldatix.goetytwilight.common.entities.projectile.EnchantedPaperKnife;
import com.jaldatix.goetytwilight.common.entities.projectile.FrostBombEntity;
import com.jaldatix.goetytwilight.common.entities.projectile.PhantomAxeEntity;
import com.jaldatix.goetytwilight.common.entities.projectile.PhantomPickEntity;
import com.jaldatix.goetytwilight.common.entities.projectile.RedcapTntEntity;
import com.jaldatix.goetytwilight.common.entities.projectile.SlimeBombEntity;
import com.jaldatix.goetytwilight.common.entities.projectile.SorrowTearControllerEntity;
import com.jaldatix.goetytwilight.common.entities.projectile.SorrowTearEntity;
import com.jaldatix.goetytwilight.common.entities.projectile.TwilightEntity;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.AlphaYetiServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.ArmoredGiantServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.BlockChainGoblinServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.CarminiteGolemServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.CaveTrollServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.DeathTomeServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.FireBeetleServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.GiantMinerServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.HelmetCrabServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.IceCrystalServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.KingSpiderServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.KnightPhantomServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.KoboldServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.LichServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.LowerGoblinKnightServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.MazeSlimeServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.MinoshroomServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.MinotaurServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.MistWolfServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.MosquitoSwarmServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.PinchBeetleServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.RedcapGoblinServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.RedcapSapperServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.SkeletonDruidServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.SlimeBeetleServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.SnowGuardianServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.SnowQueenIceShieldServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.SnowQueenServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.StableIceCoreServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.TowerwoodBorerServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.TwilightWraithServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.UpperGoblinKnightServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.WinterWolfServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.YetiServant;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds only static fields, so initializing the class runs every register call below in
 * declaration order and queues each entry on ENTITY_TYPE without building anything yet.
 */
public class ModEntityType {
    /**
     * Must stay the first field: static initializers run top to bottom and every holder below
     * calls register on this field, so moving a holder above it would make that call hit a null
     * reference. Each name is joined with the namespace given here, so "yeti_servant" becomes
     * goetytwilight:yeti_servant, and registering the same name twice in this register throws
     * while the class initializes.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPE = DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "goetytwilight");

    /**
     * Every entry follows this shape: a factory that builds the entity from its type and level, a
     * MobCategory, a hitbox from sized(width, height) in blocks, and a clientTrackingRange in
     * chunks that the server multiplies by 16. Here 8 means clients within 128 blocks are sent
     * this entity. The lambda delays EntityType.Builder until the registry is open for writes.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<YetiServant>> YETI_SERVANT = ENTITY_TYPE.register("yeti_servant", ()-> EntityType.Builder.of(YetiServant::new,
            MobCategory.MONSTER).sized(1.4F, 2.4F).clientTrackingRange(8).build("yeti_servant"));
    /**
     * With no eyeHeight call, eye height defaults to 0.85 of the height, so this 1.1-block-tall
     * entity looks out from about 0.935 blocks up.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<DeathTomeServant>> DEATH_TOME_SERVANT = ENTITY_TYPE.register("death_tome_servant", ()-> EntityType.Builder.of(DeathTomeServant::new,
            MobCategory.MONSTER).sized(0.6F, 1.1F).clientTrackingRange(8).build("yeti_servant"));
    public static final DeferredHolder<EntityType<?>, EntityType<MinotaurServant>> MINOTAUR_SERVANT = ENTITY_TYPE.register("minotaur_servant", ()-> EntityType.Builder.of(MinotaurServant::new,
            MobCategory.MONSTER).sized(0.6F, 2.1F).clientTrackingRange(8).build("yeti_servant"));
    /**
     * Width also sets depth, so this beetle occupies a flat 1.1 by 1.1 footprint only 0.5 tall and
     * can pass under half-block gaps.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<FireBeetleServant>> FIRE_BEETLE_SERVANT = ENTITY_TYPE.register("fire_beetle_servant", ()-> EntityType.Builder.of(FireBeetleServant::new,
            MobCategory.MONSTER).sized(1.1F, 0.5F).clientTrackingRange(8).build("yeti_servant"));
    public static final DeferredHolder<EntityType<?>, EntityType<SlimeBeetleServant>> SLIME_BEETLE_SERVANT = ENTITY_TYPE.register("slime_beetle_servant", ()-> EntityType.Builder.of(SlimeBeetleServant::new,
            MobCategory.MONSTER).sized(0.9F, 0.5F).clientTrackingRange(8).build("yeti_servant"));
    public static final DeferredHolder<EntityType<?>, EntityType<MistWolfServant>> MIST_WOLF_SERVANT = ENTITY_TYPE.register("mist_wolf_servant", ()-> EntityType.Builder.of(MistWolfServant::new,
            MobCategory.MONSTER).sized(1.4F, 1.9F).clientTrackingRange(8).build("yeti_servant"));
    public static final DeferredHolder<EntityType<?>, EntityType<SkeletonDruidServant>> SKELETON_DRUID_SERVANT = ENTITY_TYPE.register("skeleton_druid_servant", ()-> EntityType.Builder.of(SkeletonDruidServant::new,
            MobCategory.MONSTER).sized(0.6F, 1.99F).clientTrackingRange(8).build("yeti_servant"));
    /**
     * Range 10 chunks, which is 160 blocks, instead of the 8 most servants use, so this
     * 7.2-block-tall body stays sent to clients from farther away.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ArmoredGiantServant>> ARMORED_GIANT_SERVANT = ENTITY_TYPE.register("armored_giant_servant", ()-> EntityType.Builder.of(ArmoredGiantServant::new,
            MobCategory.MONSTER).sized(2.4F, 7.2F).clientTrackingRange(10).build("yeti_servant"));
    /**
     * A width of 3.8 gives a 3.8 by 3.8 footprint, the widest hitbox in this register, so the
     * entity needs that much clear space to move.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<AlphaYetiServant>> ALPHA_YETI_SERVANT = ENTITY_TYPE.register("alpha_yeti_servant", ()-> EntityType.Builder.of(AlphaYetiServant::new,
            MobCategory.MONSTER).sized(3.8F, 5.0F).clientTrackingRange(8).build("yeti_servant"));
    public static final DeferredHolder<EntityType<?>, EntityType<BlockChainGoblinServant>> BLOCK_CHAIN_GOBLIN_SERVANT = ENTITY_TYPE.register("block_chain_goblin_servant", ()-> EntityType.Builder.of(BlockChainGoblinServant::new,
            MobCategory.MONSTER).sized(0.9F, 1.4F).clientTrackingRange(8).build("yeti_servant"));
    /**
     * Range 10 like the giants and the cave troll below, so it is tracked 32 blocks farther than
     * the range-8 servants.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<CarminiteGolemServant>> CARMINITE_GOLEM_SERVANT = ENTITY_TYPE.register("carminite_golem_servant", ()-> EntityType.Builder.of(CarminiteGolemServant::new,
            MobCategory.MONSTER).sized(1.4F, 2.9F).clientTrackingRange(10).build("yeti_servant"));
    public static final DeferredHolder<EntityType<?>, EntityType<CaveTrollServant>> CAVE_TROLL_SERVANT = ENTITY_TYPE.register("cave_troll_servant", ()-> EntityType.Builder.of(CaveTrollServant::new,
            MobCategory.MONSTER).sized(1.4F, 2.4F).clientTrackingRange(10).build("yeti_servant"));
    public static final DeferredHolder<EntityType<?>, EntityType<IceCrystalServant>> ICE_CRYSTAL_SERVANT = ENTITY_TYPE.register("ice_crystal_servant", ()-> EntityType.Builder.of(IceCrystalServant::new,
            MobCategory.MONSTER).sized(0.6F, 1.8F).clientTrackingRange(8).build("yeti_servant"));
    public static final DeferredHolder<EntityType<?>, EntityType<KnightPhantomServant>> KNIGHT_PHANTOM_SERVANT = ENTITY_TYPE.register("knight_phantom_servant", ()-> EntityType.Builder.of(KnightPhantomServant::new,
            MobCategory.MONSTER).sized(1.25F, 2.5F).clientTrackingRange(10).build("yeti_servant"));
    public static final DeferredHolder<EntityType<?>, EntityType<KoboldServant>> KOBOLD_SERVANT = ENTITY_TYPE.register("kobold_servant", ()-> EntityType.Builder.of(KoboldServant::new,
            MobCategory.MONSTER).sized(0.8F, 1.1F).clientTrackingRange(8).build("yeti_servant"));
    public static final DeferredHolder<EntityType<?>, EntityType<LowerGoblinKnightServant>> LOWER_GOBLIN_KNIGHT_SERVANT = ENTITY_TYPE.register("lower_goblin_knight_servant", ()-> EntityType.Builder.of(LowerGoblinKnightServant::new,
            MobCategory.MONSTER).sized(0.7F, 1.1F).clientTrackingRange(8).build("yeti_servant"));
    public static final DeferredHolder<EntityType<?>, EntityType<MinoshroomServant>> MINOSHROOM_SERVANT = ENTITY_TYPE.register("minoshroom_servant", ()-> EntityType.Builder.of(MinoshroomServant::new,
            MobCategory.MONSTER).sized(1.49F, 2.5F).clientTrackingRange(8).build("yeti_servant"));
    public static final DeferredHolder<EntityType<?>, EntityType<SnowGuardianServant>> SNOW_GUARDIAN_SERVANT = ENTITY_TYPE.register("snow_guardian_servant", ()-> EntityType.Builder.of(SnowGuardianServant::new,
            MobCategory.MONSTER).sized(0.6F, 1.8F).clientTrackingRange(8).build("yeti_servant"));
    /**
     * Range 10 with a narrow 0.7 width; its companion shield entry below uses the same range.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SnowQueenServant>> SNOW_QUEEN_SERVANT = ENTITY_TYPE.register("snow_queen_servant", ()-> EntityType.Builder.of(SnowQueenServant::new,
            MobCategory.MONSTER).sized(0.7F, 2.2F).clientTrackingRange(10).build("yeti_servant"));
    /**
     * The factory throws on every call, so any path that builds an entity through this type, such
     * as EntityType.create, a spawn egg or the summon command, fails. Instances must be
     * constructed by code that calls the class directly. The explicit cast gives Builder.of its
     * type argument, because a lambda that only throws offers nothing to infer
     * SnowQueenIceShieldServant from. MISC keeps it out of the monster category the servants use.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SnowQueenIceShieldServant>> SNOW_QUEEN_ICE_SHIELD_SERVANT = ENTITY_TYPE.register("snow_queen_ice_shield_servant", ()-> EntityType.Builder.of((EntityType.EntityFactory<SnowQueenIceShieldServant>) (type, world) -> {
                // UnsupportedOperationException is unchecked, so the lambda fits EntityFactory
                // without declaring it, and a caller that reaches this line fails at runtime
                // rather than at compile time.
                throw new UnsupportedOperationException("Cannot directly instantiate a part entity");
            },
            MobCategory.MISC).sized(0.75F, 0.75F).clientTrackingRange(10).build("yeti_servant"));
    /**
     * Same 1.8 height as the ice crystal and snow guardian, but 0.8 wide instead of 0.6.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<StableIceCoreServant>> STABLE_ICE_CORE_SERVANT = ENTITY_TYPE.register("stable_ice_core_servant", ()-> EntityType.Builder.of(StableIceCoreServant::new,
            MobCategory.MONSTER).sized(0.8F, 1.8F).clientTrackingRange(8).build("yeti_servant"));
    /**
     * At 0.4 by 0.3 blocks this is the smallest servant hitbox here, so it fits through openings
     * lower than half a block; eye height follows the default 0.85 × 0.3 = 0.255.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<TowerwoodBorerServant>> TOWERWOOD_BORER_SERVANT = ENTITY_TYPE.register("towerwood_borer_servant", ()-> EntityType.Builder.of(TowerwoodBorerServant::new,
            MobCategory.MONSTER).sized(0.4F, 0.3F).clientTrackingRange(8).build("yeti_servant"));
    public static final DeferredHolder<EntityType<?>, EntityType<UpperGoblinKnightServant>> UPPER_GOBLIN_KNIGHT_SERVANT = ENTITY_TYPE.register("upper_goblin_knight_servant", ()-> EntityType.Builder.of(UpperGoblinKnightServant::new,
            MobCategory.MONSTER).sized(1.1F, 1.3F).clientTrackingRange(8).build("yeti_servant"));
    /**
     * Same size and range as MIST_WOLF_SERVANT, so the two wolves collide and track identically.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<WinterWolfServant>> WINTER_WOLF_SERVANT = ENTITY_TYPE.register("winter_wolf_servant", ()-> EntityType.Builder.of(WinterWolfServant::new,
            MobCategory.MONSTER).sized(1.4F, 1.9F).clientTrackingRange(8).build("yeti_servant"));
    public static final DeferredHolder<EntityType<?>, EntityType<PinchBeetleServant>> PINCH_BEETLE_SERVANT = ENTITY_TYPE.register("pinch_beetle_servant", ()-> EntityType.Builder.of(PinchBeetleServant::new,
            MobCategory.MONSTER).sized(1.2F, 0.5F).clientTrackingRange(8).build("yeti_servant"));
    public static final DeferredHolder<EntityType<?>, EntityType<MosquitoSwarmServant>> MOSQUITO_SWARM_SERVANT = ENTITY_TYPE.register("mosquito_swarm_servant", ()-> EntityType.Builder.of(MosquitoSwarmServant::new,
            MobCategory.MONSTER).sized(0.7F, 1.9F).clientTrackingRange(8).build("yeti_servant"));
    /**
     * Same 2.4 by 7.2 box and range 10 as ARMORED_GIANT_SERVANT, so both giants need a
     * 3-block-wide, 8-block-tall clearance to move without clipping.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<GiantMinerServant>> GIANT_MINER_SERVANT = ENTITY_TYPE.register("giant_miner_servant", ()-> EntityType.Builder.of(GiantMinerServant::new,
            MobCategory.MONSTER).sized(2.4F, 7.2F).clientTrackingRange(10).build("yeti_servant"));
    public static final DeferredHolder<EntityType<?>, EntityType<LichServant>> LICH_SERVANT = ENTITY_TYPE.register("lich_servant", ()-> EntityType.Builder.of(LichServant::new,
            MobCategory.MONSTER).sized(0.6F, 1.99F).clientTrackingRange(8).build("yeti_servant"));
    /**
     * A square 1.6 by 1.6 box: as wide as it is tall, with the default eye height of 1.36.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<KingSpiderServant>> KING_SPIDER_SERVANT = ENTITY_TYPE.register("king_spider_servant", ()-> EntityType.Builder.of(KingSpiderServant::new,
            MobCategory.MONSTER).sized(1.6F, 1.6F).clientTrackingRange(8).build("yeti_servant"));
    /**
     * eyeHeight(0.45F) replaces the default 0.85 × 1.1 ≈ 0.935, placing the eyes at about 0.41 of
     * the height, and line-of-sight and look checks that start from the eyes start there.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<HelmetCrabServant>> HELMET_CRAB_SERVANT = ENTITY_TYPE.register("helmet_crab_servant", ()-> EntityType.Builder.of(HelmetCrabServant::new,
            MobCategory.MONSTER).sized(0.8F, 1.1F).eyeHeight(0.45F).clientTrackingRange(8).build("yeti_servant"));
    /**
     * Same 0.9 by 1.4 box as the block-chain goblin and the sapper below; the three entries differ
     * only in name and factory.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<RedcapGoblinServant>> REDCAP_GOBLIN_SERVANT = ENTITY_TYPE.register("redcap_goblin_servant", ()-> EntityType.Builder.of(RedcapGoblinServant::new,
            MobCategory.MONSTER).sized(0.9F, 1.4F).clientTrackingRange(8).build("yeti_servant"));
    public static final DeferredHolder<EntityType<?>, EntityType<RedcapSapperServant>> REDCAP_SAPPER_SERVANT = ENTITY_TYPE.register("redcap_sapper_servant", ()-> EntityType.Builder.of(RedcapSapperServant::new,
            MobCategory.MONSTER).sized(0.9F, 1.4F).clientTrackingRange(8).build("yeti_servant"));
    public static final DeferredHolder<EntityType<?>, EntityType<TwilightWraithServant>> TWILIGHT_WRAITH_SERVANT =  ENTITY_TYPE.register("twilight_wraith_servant", ()-> EntityType.Builder.of(TwilightWraithServant::new,
            MobCategory.MONSTER).sized(0.6F, 2.1F).clientTrackingRange(8).build("yeti_servant"));
    /**
     * Equal 0.52 sides with eye height 0.325, which is 0.625 of the height rather than the default
     * 0.85 × 0.52 ≈ 0.442. Range 10 tracks it out to 160 blocks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<MazeSlimeServant>> MAZE_SLIME_SERVANT = ENTITY_TYPE.register("maze_slime_servant", ()-> EntityType.Builder.of(MazeSlimeServant::new,
            MobCategory.MONSTER).sized(0.52F, 0.52F).eyeHeight(0.325F).clientTrackingRange(10).build("yeti_servant"));
    /**
     * MISC is not counted toward any natural spawn cap. A 0.98 cube is just under one block, so it
     * fits a one-block space, and eye height 0.15 sits near its base instead of the default 0.833.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<RedcapTntEntity>> REDCAP_TNT = ENTITY_TYPE.register("redcap_tnt", () -> EntityType.Builder.of(RedcapTntEntity::new,
            MobCategory.MISC).sized(0.98F, 0.98F).eyeHeight(0.15F).clientTrackingRange(10).build("yeti_servant"));
    /**
     * Projectiles use range 4, which is 64 blocks, and updateInterval(10), so the server sends
     * movement updates every 10 ticks, half a second at 20 ticks per second, and clients get
     * position corrections only that often.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<FrostBombEntity>> FROST_BOMB = ENTITY_TYPE.register("frost_bomb", () -> EntityType.Builder.of(FrostBombEntity::new, MobCategory.MISC).sized(0.25F, 0.25F)
            .clientTrackingRange(4).updateInterval(10).build("yeti_servant"));
    /**
     * A 1.0 cube is four times the width of the 0.25 projectiles, so hit checks against it cover a
     * much larger box while it keeps their 4-chunk range and 10-tick interval.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<AnnihilationCubeEntity>> ANNIHILATION_CUBE = ENTITY_TYPE.register("annihilation_cube", () -> EntityType.Builder.of(AnnihilationCubeEntity::new, MobCategory.MISC).sized(1.0F, 1.0F)
            .clientTrackingRange(4).updateInterval(10).build("yeti_servant"));
    /**
     * Same 0.25 box, range and interval as the phantom tools and bombs that follow; these entries
     * differ only in name and factory.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<TwilightEntity>> TWILIGHT_ORB = ENTITY_TYPE.register("twilight_orb", () -> EntityType.Builder.of(TwilightEntity::new, MobCategory.MISC).sized(0.25F, 0.25F)
            .clientTrackingRange(4).updateInterval(10).build("yeti_servant"));
    public static final DeferredHolder<EntityType<?>, EntityType<PhantomAxeEntity>> PHANTOM_AXE = ENTITY_TYPE.register("phantom_axe", () -> EntityType.Builder.of(PhantomAxeEntity::new, MobCategory.MISC).sized(0.25F, 0.25F)
            .clientTrackingRange(4).updateInterval(10).build("yeti_servant"));
    public static final DeferredHolder<EntityType<?>, EntityType<PhantomPickEntity>> PHANTOM_PICK = ENTITY_TYPE.register("phantom_pick", () -> EntityType.Builder.of(PhantomPickEntity::new, MobCategory.MISC).sized(0.25F, 0.25F)
            .clientTrackingRange(4).updateInterval(10).build("yeti_servant"));
    public static final DeferredHolder<EntityType<?>, EntityType<BlastBombEntity>> BLAST_BOMB = ENTITY_TYPE.register("blast_bomb", () -> EntityType.Builder.of(BlastBombEntity::new, MobCategory.MISC).sized(0.25F, 0.25F)
            .clientTrackingRange(4).updateInterval(10).build("yeti_servant"));
    public static final DeferredHolder<EntityType<?>, EntityType<SlimeBombEntity>> SLIME_BOMB = ENTITY_TYPE.register("slime_bomb", () -> EntityType.Builder.of(SlimeBombEntity::new, MobCategory.MISC).sized(0.25F, 0.25F)
            .clientTrackingRange(4).updateInterval(10).build("yeti_servant"));
    /**
     * Sides of 0.6, between the 0.25 bolts and the 1.0 cube, with the same 64-block reach and
     * half-second update interval.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<DestructionEntity>> DESTRUCTION = ENTITY_TYPE.register("destruction", () -> EntityType.Builder.of(DestructionEntity::new, MobCategory.MISC).sized(0.6F, 0.6F)
            .clientTrackingRange(4).updateInterval(10).build("yeti_servant"));

    /**
     * Sides of 0.5 with the standard projectile tracking. The controller registered next is
     * tracked twice as far and updated more often.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SorrowTearEntity>> SORROW_TEAR = ENTITY_TYPE.register("sorrow_tear", () -> EntityType.Builder.of(SorrowTearEntity::new, MobCategory.MISC).sized(0.5F, 0.5F)
            .clientTrackingRange(4).updateInterval(10).build("yeti_servant"));

    /**
     * The only entry with updateInterval(1): the server sends its movement every tick, 10 times as
     * often as the projectiles, and range 8 (128 blocks) doubles their 64-block reach.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SorrowTearControllerEntity>> SORROW_TEAR_CONTROLLER = ENTITY_TYPE.register("sorrow_tear_controller", () -> EntityType.Builder.of(SorrowTearControllerEntity::new, MobCategory.MISC).sized(1.0F, 1.0F)
            .clientTrackingRange(8).updateInterval(1).build("yeti_servant"));

    //附魔

    public static final DeferredHolder<EntityType<?>, EntityType<EnchantedPaperKnife>> ENCHANTED_PAPER_KNIFE = ENTITY_TYPE.register("enchanted_paper_knife", () -> EntityType.Builder.of(EnchantedPaperKnife::new, MobCategory.MISC).sized(0.25F, 0.25F)
            .clientTrackingRange(4).updateInterval(10).build("yeti_servant"));

    /**
     * Same 0.25 box, 4-chunk range and 10-tick interval as the paper knife above; the two entries
     * differ only in name and factory.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<EnchantedNatureBolt>> ENCHANTED_NATURE_BOLT = ENTITY_TYPE.register("enchanted_nature_bolt", () -> EntityType.Builder.of(EnchantedNatureBolt::new, MobCategory.MISC).sized(0.25F, 0.25F)
            .clientTrackingRange(4).updateInterval(10).build("yeti_servant"));
}
