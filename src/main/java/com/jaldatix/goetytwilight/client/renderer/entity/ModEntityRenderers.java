/*
 * Tells the client how to draw each of the mod's projectiles and servants. The model hook
 * registers one extra model location, so it is baked with the other models and can be looked up
 * later. The client-setup hook pairs every entity type from ModEntityType with a renderer factory.
 * Many servant types get a factory that picks between two renderer classes. It checks
 * JappaPackReloadListener each time the factory runs. The two static hooks are independent, so
 * neither depends on the other having run first.
 */
package com.jaldatix.goetytwilight.client.renderer.entity;

import com.jaldatix.goetytwilight.client.model.entity.twilight.RedcapGoblinServantModel;
import com.jaldatix.goetytwilight.client.renderer.entity.projectile.AnnihilationCubeRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.projectile.BlastBombRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.projectile.EnchantedNatureBoltRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.projectile.EnchantedPaperKnifeRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.projectile.FrostBombRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.projectile.PhantomAxeRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.projectile.PhantomPickRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.projectile.SlimeBombRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.projectile.SorrowTearControllerRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.projectile.SorrowTearRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.projectile.TwilightRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.AlphaYetiServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.ArmoredGiantServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.BlockChainGoblinServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.CarminiteGolemServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.CaveTrollServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.DeathTomeServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.FireBeetleServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.GiantMinerServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.HelmetCrabServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.IceCrystalServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.KnightPhantomServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.KoboldServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.LichServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.LowerGoblinKnightServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.MazeSlimeServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.MinoshroomServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.MinotaurServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.MistWolfServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.MosquitoSwarmServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.NewBlockChainGoblinServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.NewFireBeetleServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.NewKoboldServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.NewLowerGoblinKnightServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.NewMinoshroomServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.NewMinotaurServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.NewPinchBeetleServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.NewSlimeBeetleServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.NewSnowQueenServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.NewTrollServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.NewUpperGoblinKnightServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.PinchBeetleServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.ShieldLayer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.SkeletonDruidServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.SlimeBeetleServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.SnowGuardianServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.SnowQueenServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.StableIceCoreServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.TowerwoodBorerServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.TwilightWraithServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.UpperGoblinKnightServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.WinterWolfServantRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.YetiServantRenderer;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;

import java.util.function.BooleanSupplier;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.TntRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ModelEvent;

import twilightforest.client.JappaPackReloadListener;
import twilightforest.client.renderer.entity.TFBipedRenderer;

/**
 * Registered on the mod event bus and only on the physical client, so none of these renderer and
 * model classes are loaded on a dedicated server.
 */
@EventBusSubscriber(modid = "goetytwilight", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModEntityRenderers {
    /**
     * Runs during model loading. Asking for ShieldLayer.LOC here gets it baked even if no block or
     * item model refers to it, so the shield layer can fetch it from the model manager at render
     * time.
     */
    @SubscribeEvent
    public static void registerModels(ModelEvent.RegisterAdditional event) {
        // 注册护盾模型
        event.register(ShieldLayer.LOC);
    }

    /**
     * Fires once during client startup, after registration, so every ModEntityType holder can be
     * resolved with get() by the time the queued work runs.
     */
    @SubscribeEvent
    public static void registerEntityRenderers(FMLClientSetupEvent event) {
        // Mod setup handlers can run in parallel, and EntityRenderers keeps its providers in a
        // shared map that is not synchronized. Queuing the work runs all these registrations later
        // on the main thread instead of concurrently with other mods.
        event.enqueueWork(() -> {
            // 注册投射物渲染器
            EntityRenderers.register(ModEntityType.FROST_BOMB.get(), FrostBombRenderer::new);
            // Each register call stores a factory keyed by entity type, not a renderer. The
            // renderer is built later from an EntityRendererProvider.Context whenever the client
            // rebuilds its entity renderers. The order of calls in this block therefore does not
            // affect which renderer a type gets.
            EntityRenderers.register(ModEntityType.ANNIHILATION_CUBE.get(), AnnihilationCubeRenderer::new);
            EntityRenderers.register(ModEntityType.TWILIGHT_ORB.get(), TwilightRenderer::new);
            EntityRenderers.register(ModEntityType.PHANTOM_AXE.get(), PhantomAxeRenderer::new);
            EntityRenderers.register(ModEntityType.PHANTOM_PICK.get(), PhantomPickRenderer::new);
            EntityRenderers.register(ModEntityType.SORROW_TEAR.get(), SorrowTearRenderer::new);
            EntityRenderers.register(ModEntityType.SORROW_TEAR_CONTROLLER.get(), SorrowTearControllerRenderer::new);
            EntityRenderers.register(ModEntityType.SLIME_BOMB.get(), SlimeBombRenderer::new);
            EntityRenderers.register(ModEntityType.BLAST_BOMB.get(), BlastBombRenderer::new);

            // 注册仆从渲染器
            EntityRenderers.register(ModEntityType.YETI_SERVANT.get(), YetiServantRenderer::new);
            // Constructor references work here because each renderer class exposes a constructor
            // taking only the provider context.
            EntityRenderers.register(ModEntityType.DEATH_TOME_SERVANT.get(), DeathTomeServantRenderer::new);
            EntityRenderers.register(ModEntityType.MIST_WOLF_SERVANT.get(), MistWolfServantRenderer::new);
            EntityRenderers.register(ModEntityType.SKELETON_DRUID_SERVANT.get(), SkeletonDruidServantRenderer::new);
            EntityRenderers.register(ModEntityType.ARMORED_GIANT_SERVANT.get(), ArmoredGiantServantRenderer::new);
            EntityRenderers.register(ModEntityType.ALPHA_YETI_SERVANT.get(), AlphaYetiServantRenderer::new);
            EntityRenderers.register(ModEntityType.CARMINITE_GOLEM_SERVANT.get(), CarminiteGolemServantRenderer::new);
            EntityRenderers.register(ModEntityType.ICE_CRYSTAL_SERVANT.get(), IceCrystalServantRenderer::new);
            EntityRenderers.register(ModEntityType.KNIGHT_PHANTOM_SERVANT.get(), KnightPhantomServantRenderer::new);
            // 加载 Jappa 材质包时使用新模型的渲染器
            BooleanSupplier jappa = () -> JappaPackReloadListener.INSTANCE.isJappaPackLoaded();
            // The ternary sits inside the lambda, so the Jappa check runs each time the factory is
            // invoked, not once at registration. If the pack state has changed by the next
            // renderer rebuild, the other renderer class is chosen then. Both branches must
            // produce a renderer accepted for the same entity type, or the lambda would not
            // compile.
            EntityRenderers.register(ModEntityType.MINOSHROOM_SERVANT.get(), context -> jappa.getAsBoolean() ? new NewMinoshroomServantRenderer(context) : new MinoshroomServantRenderer(context));
            EntityRenderers.register(ModEntityType.SNOW_GUARDIAN_SERVANT.get(), SnowGuardianServantRenderer::new);
            // Same deferred switch as above: when jappa reports true the New variant is built,
            // otherwise the standard snow queen renderer.
            EntityRenderers.register(ModEntityType.SNOW_QUEEN_SERVANT.get(), context -> jappa.getAsBoolean() ? new NewSnowQueenServantRenderer(context) : new SnowQueenServantRenderer(context));
            EntityRenderers.register(ModEntityType.STABLE_ICE_CORE_SERVANT.get(), StableIceCoreServantRenderer::new);
            EntityRenderers.register(ModEntityType.TOWERWOOD_BORER_SERVANT.get(), TowerwoodBorerServantRenderer::new);
            // Every lambda shares the single jappa supplier, so all switching servant types read
            // the same flag at the moment their own factory runs.
            EntityRenderers.register(ModEntityType.UPPER_GOBLIN_KNIGHT_SERVANT.get(), context -> jappa.getAsBoolean() ? new NewUpperGoblinKnightServantRenderer(context) : new UpperGoblinKnightServantRenderer(context));
            EntityRenderers.register(ModEntityType.WINTER_WOLF_SERVANT.get(), WinterWolfServantRenderer::new);
            EntityRenderers.register(ModEntityType.MOSQUITO_SWARM_SERVANT.get(), MosquitoSwarmServantRenderer::new);
            EntityRenderers.register(ModEntityType.GIANT_MINER_SERVANT.get(), GiantMinerServantRenderer::new);
            // These two projectile types are registered in this group as well. Placement in the
            // block only affects readability, since each call is keyed by its own type.
            EntityRenderers.register(ModEntityType.ENCHANTED_PAPER_KNIFE.get(), EnchantedPaperKnifeRenderer::new);
            EntityRenderers.register(ModEntityType.ENCHANTED_NATURE_BOLT.get(), EnchantedNatureBoltRenderer::new);
            EntityRenderers.register(ModEntityType.LICH_SERVANT.get(), LichServantRenderer::new);
            // Minotaur and minoshroom servants each switch on the same flag but to separate
            // renderer classes, so one model can change without touching the other.
            EntityRenderers.register(ModEntityType.MINOTAUR_SERVANT.get(), context -> jappa.getAsBoolean() ? new NewMinotaurServantRenderer(context) : new MinotaurServantRenderer(context));
            EntityRenderers.register(ModEntityType.PINCH_BEETLE_SERVANT.get(), context -> jappa.getAsBoolean() ? new NewPinchBeetleServantRenderer(context) : new PinchBeetleServantRenderer(context));
            EntityRenderers.register(ModEntityType.LOWER_GOBLIN_KNIGHT_SERVANT.get(), context -> jappa.getAsBoolean() ? new NewLowerGoblinKnightServantRenderer(context) : new LowerGoblinKnightServantRenderer(context));
            // Unlike the other pairs, the Jappa branch here uses NewTrollServantRenderer rather
            // than a New-prefixed version of CaveTrollServantRenderer. Check both class names
            // before renaming either.
            EntityRenderers.register(ModEntityType.CAVE_TROLL_SERVANT.get(), context -> jappa.getAsBoolean() ? new NewTrollServantRenderer(context) : new CaveTrollServantRenderer(context));
            EntityRenderers.register(ModEntityType.BLOCK_CHAIN_GOBLIN_SERVANT.get(), context -> jappa.getAsBoolean() ? new NewBlockChainGoblinServantRenderer(context) : new BlockChainGoblinServantRenderer(context));
            EntityRenderers.register(ModEntityType.KOBOLD_SERVANT.get(), context -> jappa.getAsBoolean() ? new NewKoboldServantRenderer(context) : new KoboldServantRenderer(context));
            EntityRenderers.register(ModEntityType.FIRE_BEETLE_SERVANT.get(), context -> jappa.getAsBoolean() ? new NewFireBeetleServantRenderer(context) : new FireBeetleServantRenderer(context));
            EntityRenderers.register(ModEntityType.SLIME_BEETLE_SERVANT.get(), context -> jappa.getAsBoolean() ? new NewSlimeBeetleServantRenderer(context) : new SlimeBeetleServantRenderer(context));
            // A plain constructor reference, so this type uses one renderer whether or not the
            // Jappa pack is loaded.
            EntityRenderers.register(ModEntityType.HELMET_CRAB_SERVANT.get(), HelmetCrabServantRenderer::new);
            // No dedicated renderer class: Twilight Forest's generic TFBipedRenderer is built
            // directly. It is passed three RedcapGoblinServantModel instances baked from
            // LAYER_LOCATION, ARMOR_INNER_LOCATION and ARMOR_OUTER_LOCATION, plus 0.4f and the
            // texture name "redcap.png". Those three layer locations must have layer definitions
            // registered elsewhere, or bakeLayer fails when the factory runs.
            EntityRenderers.register(ModEntityType.REDCAP_GOBLIN_SERVANT.get(),
                    context -> new TFBipedRenderer(context,
                            new RedcapGoblinServantModel(context.bakeLayer(RedcapGoblinServantModel.LAYER_LOCATION)),
                            new RedcapGoblinServantModel(context.bakeLayer(RedcapGoblinServantModel.ARMOR_INNER_LOCATION)),
                            new RedcapGoblinServantModel(context.bakeLayer(RedcapGoblinServantModel.ARMOR_OUTER_LOCATION)),
                            0.4f, "redcap.png"));
            // Built the same way as the goblin above, with the same model class, layers and 0.4f
            // value. Only the texture name differs, so the sapper looks like the goblin with
            // different skin. A change to the shared model affects both types.
            EntityRenderers.register(ModEntityType.REDCAP_SAPPER_SERVANT.get(),
                    context -> new TFBipedRenderer(context,
                            new RedcapGoblinServantModel(context.bakeLayer(RedcapGoblinServantModel.LAYER_LOCATION)),
                            new RedcapGoblinServantModel(context.bakeLayer(RedcapGoblinServantModel.ARMOR_INNER_LOCATION)),
                            new RedcapGoblinServantModel(context.bakeLayer(RedcapGoblinServantModel.ARMOR_OUTER_LOCATION)),
                            0.4f, "redcapsapper.png"));
            // The wraith and maze slime use their own renderer classes through constructor
            // references, with no Jappa switch.
            EntityRenderers.register(ModEntityType.TWILIGHT_WRAITH_SERVANT.get(), TwilightWraithServantRenderer::new);
            // Last of the servant registrations. A new servant type needs a line in this block, or
            // the client has no renderer for it.
            EntityRenderers.register(ModEntityType.MAZE_SLIME_SERVANT.get(), MazeSlimeServantRenderer::new);

            // 红帽 TNT 使用原版 TNT 渲染器
            EntityRenderers.register(ModEntityType.REDCAP_TNT.get(), TntRenderer::new);
        });
    }
}
