/*
 * Sets up the mod's client-side visuals from mod-bus registration events. Each servant entity type
 * gets a renderer factory, three menu types get screen factories, and the layer-adding step is
 * handed to TFClientSetup. The three handlers share no state and run independently; the game calls
 * each one when its registration event fires, so the registries they read must already be filled
 * by then.
 */
package com.jaldatix.goetytwilight.client;

import com.jaldatix.goetytwilight.client.gui.screen.inventory.LichServantCuriosScreen;
import com.jaldatix.goetytwilight.client.gui.screen.inventory.LichServantScreen;
import com.jaldatix.goetytwilight.client.gui.screen.inventory.SkeletonDruidServantScreen;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.AlphaYetiServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.ArmoredGiantServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.BlockChainGoblinServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.CarminiteGolemServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.CaveTrollServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.DeathTomeServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.FireBeetleServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.GiantMinerServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.IceCrystalServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.KingSpiderServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.KnightPhantomServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.KoboldServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.LowerGoblinKnightServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.MinoshroomServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.MinotaurServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.MistWolfServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.MosquitoSwarmServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.PinchBeetleServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.SkeletonDruidServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.SlimeBeetleServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.SnowGuardianServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.SnowQueenIceShieldServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.SnowQueenServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.StableIceCoreServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.TowerwoodBorerServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.UpperGoblinKnightServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.WinterWolfServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.YetiServantRenderer;
import com.jaldatix.goetytwilight.common.compat.curios.LichServantCuriosMenu;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.LichServantMenu;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.SkeletonDruidServantMenu;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;
import com.jaldatix.goetytwilight.core.registry.ModMenuTypes;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * Subscribes on the MOD bus and only in the client distribution, so these handlers are registered
 * only on a client.
 */
@EventBusSubscriber(modid = "goetytwilight", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEvents {

    /**
     * Pairs each servant type from ModEntityType with a renderer constructor reference; the game
     * calls that constructor with a renderer context later, when it builds entity renderers, not
     * during this method. Calling .get() on each holder needs the entity types to be registered
     * before this event fires.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // One call per servant type; a type left out of this list gets no renderer here.
        event.registerEntityRenderer(ModEntityType.YETI_SERVANT.get(), YetiServantRenderer::new);
        event.registerEntityRenderer(ModEntityType.ALPHA_YETI_SERVANT.get(), AlphaYetiServantRenderer::new);
        event.registerEntityRenderer(ModEntityType.FIRE_BEETLE_SERVANT.get(), FireBeetleServantRenderer::new);
        event.registerEntityRenderer(ModEntityType.CAVE_TROLL_SERVANT.get(), CaveTrollServantRenderer::new);
        event.registerEntityRenderer(ModEntityType.KNIGHT_PHANTOM_SERVANT.get(), KnightPhantomServantRenderer::new);
        event.registerEntityRenderer(ModEntityType.SNOW_QUEEN_SERVANT.get(), SnowQueenServantRenderer::new);
        event.registerEntityRenderer(ModEntityType.MINOTAUR_SERVANT.get(), MinotaurServantRenderer::new);
        event.registerEntityRenderer(ModEntityType.SLIME_BEETLE_SERVANT.get(), SlimeBeetleServantRenderer::new);
        event.registerEntityRenderer(ModEntityType.ARMORED_GIANT_SERVANT.get(), ArmoredGiantServantRenderer::new);
        event.registerEntityRenderer(ModEntityType.MIST_WOLF_SERVANT.get(), MistWolfServantRenderer::new);
        event.registerEntityRenderer(ModEntityType.SKELETON_DRUID_SERVANT.get(), SkeletonDruidServantRenderer::new);
        event.registerEntityRenderer(ModEntityType.DEATH_TOME_SERVANT.get(), DeathTomeServantRenderer::new);
        // Adding a servant means one more call with its ModEntityType holder and its renderer
        // constructor; each call names its own type, so the calls do not depend on one another.
        event.registerEntityRenderer(ModEntityType.BLOCK_CHAIN_GOBLIN_SERVANT.get(),
                BlockChainGoblinServantRenderer::new);
        event.registerEntityRenderer(ModEntityType.CARMINITE_GOLEM_SERVANT.get(), CarminiteGolemServantRenderer::new);
        event.registerEntityRenderer(ModEntityType.ICE_CRYSTAL_SERVANT.get(), IceCrystalServantRenderer::new);
        event.registerEntityRenderer(ModEntityType.KOBOLD_SERVANT.get(), KoboldServantRenderer::new);
        event.registerEntityRenderer(ModEntityType.LOWER_GOBLIN_KNIGHT_SERVANT.get(),
                LowerGoblinKnightServantRenderer::new);
        event.registerEntityRenderer(ModEntityType.MINOSHROOM_SERVANT.get(), MinoshroomServantRenderer::new);
        event.registerEntityRenderer(ModEntityType.SNOW_GUARDIAN_SERVANT.get(), SnowGuardianServantRenderer::new);
        event.registerEntityRenderer(ModEntityType.STABLE_ICE_CORE_SERVANT.get(), StableIceCoreServantRenderer::new);
        event.registerEntityRenderer(ModEntityType.TOWERWOOD_BORER_SERVANT.get(), TowerwoodBorerServantRenderer::new);
        event.registerEntityRenderer(ModEntityType.UPPER_GOBLIN_KNIGHT_SERVANT.get(),
                UpperGoblinKnightServantRenderer::new);
        event.registerEntityRenderer(ModEntityType.WINTER_WOLF_SERVANT.get(), WinterWolfServantRenderer::new);
        event.registerEntityRenderer(ModEntityType.PINCH_BEETLE_SERVANT.get(), PinchBeetleServantRenderer::new);
        event.registerEntityRenderer(ModEntityType.MOSQUITO_SWARM_SERVANT.get(), MosquitoSwarmServantRenderer::new);
        event.registerEntityRenderer(ModEntityType.GIANT_MINER_SERVANT.get(), GiantMinerServantRenderer::new);
        event.registerEntityRenderer(ModEntityType.KING_SPIDER_SERVANT.get(), KingSpiderServantRenderer::new);
        // The ice shield servant has its own entity type and renderer, separate from
        // SNOW_QUEEN_SERVANT above.
        event.registerEntityRenderer(ModEntityType.SNOW_QUEEN_ICE_SHIELD_SERVANT.get(),
                SnowQueenIceShieldServantRenderer::new);
    }

    /**
     * Each register call links a menu type to a factory that the client invokes with the menu
     * instance, the player inventory and the title whenever a menu of that type opens.
     */
    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        // The explicit type arguments make the compiler check that each factory builds the screen
        // class matching its menu class.
        event.<LichServantMenu, LichServantScreen>register(ModMenuTypes.LICH_SERVANT_MENU.get(),
                (menu, inventory, title) -> new LichServantScreen(menu, inventory, title));
        // The curios variant is a separate menu type, so it opens LichServantCuriosScreen and not
        // LichServantScreen.
        event.<LichServantCuriosMenu, LichServantCuriosScreen>register(
                ModMenuTypes.LICH_SERVANT_CURIOS_MENU.get(),
                (menu, inventory, title) -> new LichServantCuriosScreen(menu, inventory, title));
        event.<SkeletonDruidServantMenu, SkeletonDruidServantScreen>register(
                ModMenuTypes.SKELETON_DRUID_SERVANT_MENU.get(),
                (menu, inventory, title) -> new SkeletonDruidServantScreen(menu, inventory, title));
    }

    /**
     * AddLayers fires after the entity renderers are built, which is when the multipart renderers
     * are baked; the work is delegated to TFClientSetup.
     */
    @SubscribeEvent
    public static void bakeMultiPartRenderers(EntityRenderersEvent.AddLayers event) {
        TFClientSetup.bakeMultiPartRenderers(event);
    }
}
