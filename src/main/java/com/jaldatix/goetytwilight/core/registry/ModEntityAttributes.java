/*
 * Supplies default attribute sets for the mod's servant entity types while the mod loads. A single
 * static handler receives the attribute creation event. For each servant it pairs the registered
 * entity type from ModEntityType with the attribute builder that the servant class exposes, then
 * builds that builder into a finished attribute set. The class holds no state, so it depends on
 * only two things: every type it names must already be registered, and each servant class must
 * keep its static builder method.
 */
package com.jaldatix.goetytwilight.core.registry;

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
import com.jaldatix.goetytwilight.common.entities.servant.twilight.SnowQueenServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.StableIceCoreServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.TowerwoodBorerServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.TwilightWraithServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.UpperGoblinKnightServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.WinterWolfServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.YetiServant;

import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

/**
 * The subscriber listens on the mod event bus because the loader posts attribute creation there
 * during loading, not on the game bus. The modid ties this automatic registration to the mod's own
 * loading, so it must match the id the mod is loaded under, or the handler is never attached.
 */
@EventBusSubscriber(modid = "goetytwilight", bus = EventBusSubscriber.Bus.MOD)
public class ModEntityAttributes {
    
    /**
     * The handler is picked out by its parameter type, and it must be static because a class-level
     * subscriber never creates an instance. Each put stores the built attributes keyed by entity
     * type, so the order of the calls below has no effect. Each of the 33 servant types is named
     * exactly once.
     */
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // 为所有侍从实体注册属性
        event.put(ModEntityType.YETI_SERVANT.get(), YetiServant.registerAttributes().build());
        event.put(ModEntityType.DEATH_TOME_SERVANT.get(), DeathTomeServant.registerAttributes().build());
        event.put(ModEntityType.MINOTAUR_SERVANT.get(), MinotaurServant.registerAttributes().build());
        event.put(ModEntityType.FIRE_BEETLE_SERVANT.get(), FireBeetleServant.registerAttributes().build());
        event.put(ModEntityType.SLIME_BEETLE_SERVANT.get(), SlimeBeetleServant.registerAttributes().build());
        event.put(ModEntityType.MIST_WOLF_SERVANT.get(), MistWolfServant.registerAttributes().build());
        event.put(ModEntityType.SKELETON_DRUID_SERVANT.get(), SkeletonDruidServant.registerAttributes().build());
        event.put(ModEntityType.ARMORED_GIANT_SERVANT.get(), ArmoredGiantServant.registerAttributes().build());
        event.put(ModEntityType.ALPHA_YETI_SERVANT.get(), AlphaYetiServant.registerAttributes().build());
        event.put(ModEntityType.BLOCK_CHAIN_GOBLIN_SERVANT.get(), BlockChainGoblinServant.registerAttributes().build());
        event.put(ModEntityType.CARMINITE_GOLEM_SERVANT.get(), CarminiteGolemServant.registerAttributes().build());
        event.put(ModEntityType.CAVE_TROLL_SERVANT.get(), CaveTrollServant.registerAttributes().build());
        event.put(ModEntityType.ICE_CRYSTAL_SERVANT.get(), IceCrystalServant.registerAttributes().build());
        event.put(ModEntityType.KNIGHT_PHANTOM_SERVANT.get(), KnightPhantomServant.registerAttributes().build());
        event.put(ModEntityType.KOBOLD_SERVANT.get(), KoboldServant.registerAttributes().build());
        event.put(ModEntityType.LOWER_GOBLIN_KNIGHT_SERVANT.get(), LowerGoblinKnightServant.registerAttributes().build());
        event.put(ModEntityType.MINOSHROOM_SERVANT.get(), MinoshroomServant.registerAttributes().build());
        event.put(ModEntityType.SNOW_GUARDIAN_SERVANT.get(), SnowGuardianServant.registerAttributes().build());
        event.put(ModEntityType.SNOW_QUEEN_SERVANT.get(), SnowQueenServant.registerAttributes().build());
        event.put(ModEntityType.STABLE_ICE_CORE_SERVANT.get(), StableIceCoreServant.registerAttributes().build());
        event.put(ModEntityType.TOWERWOOD_BORER_SERVANT.get(), TowerwoodBorerServant.registerAttributes().build());
        event.put(ModEntityType.UPPER_GOBLIN_KNIGHT_SERVANT.get(), UpperGoblinKnightServant.registerAttributes().build());
        event.put(ModEntityType.WINTER_WOLF_SERVANT.get(), WinterWolfServant.registerAttributes().build());
        event.put(ModEntityType.PINCH_BEETLE_SERVANT.get(), PinchBeetleServant.registerAttributes().build());
        event.put(ModEntityType.MOSQUITO_SWARM_SERVANT.get(), MosquitoSwarmServant.registerAttributes().build());
        event.put(ModEntityType.GIANT_MINER_SERVANT.get(), GiantMinerServant.registerAttributes().build());
        event.put(ModEntityType.LICH_SERVANT.get(), LichServant.registerAttributes().build());
        // Unlike its neighbours, the king spider exposes its builder as setCustomAttributes rather
        // than registerAttributes, and the maze slime at the end does the same. The result is
        // built and put exactly like the others, so a new servant line should call whichever
        // static builder that servant's class actually declares.
        event.put(ModEntityType.KING_SPIDER_SERVANT.get(), KingSpiderServant.setCustomAttributes().build());
        event.put(ModEntityType.HELMET_CRAB_SERVANT.get(), HelmetCrabServant.registerAttributes().build());
        event.put(ModEntityType.REDCAP_GOBLIN_SERVANT.get(), RedcapGoblinServant.registerAttributes().build());
        event.put(ModEntityType.REDCAP_SAPPER_SERVANT.get(), RedcapSapperServant.registerAttributes().build());
        event.put(ModEntityType.TWILIGHT_WRAITH_SERVANT.get(), TwilightWraithServant.registerAttributes().build());
        // A servant type that is registered in ModEntityType but left out of this list gets no
        // default attribute set from this handler. Adding a servant therefore takes both its type
        // entry and a matching put line here.
        event.put(ModEntityType.MAZE_SLIME_SERVANT.get(), MazeSlimeServant.setCustomAttributes().build());
    }
}
