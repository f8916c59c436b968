/*
 * Registers this mod's client-side rendering during mod loading: entity types are bound to
 * renderer constructors, a sky effects object is registered under the twilightforest renderer key,
 * and a renderer factory is stored for later lookup by key. The stored factory captures the
 * context of the AddLayers event. Because of that, lookup returns a renderer only after that event
 * has fired, and returns null before it or for an unknown key.
 */
package com.jaldatix.goetytwilight.client;

import com.jaldatix.goetytwilight.client.renderer.entity.projectile.BlastBombRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.projectile.DestructionRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.projectile.PhantomAxeRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.projectile.PhantomPickRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.projectile.SlimeBombRenderer;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.SnowQueenIceShieldServantRenderer;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterDimensionSpecialEffectsEvent;

import twilightforest.client.TwilightForestRenderInfo;

@EventBusSubscriber(value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD, modid = "goetytwilight")
public class TFClientSetup {
    /**
     * Renderer factories keyed by resource location. They are filled only by
     * bakeMultiPartRenderers and read by lookup, and a later put for the same key replaces the
     * earlier factory.
     */
    private static final Map<ResourceLocation, Supplier<EntityRenderer<?>>> RENDERERS = new HashMap<>();

    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each entity type is cast to the raw EntityType so the renderer constructor reference is
        // accepted without its generic entity type being checked against the registered type.
        event.registerEntityRenderer((EntityType) ModEntityType.BLAST_BOMB.get(), BlastBombRenderer::new);
        
        // Register our SlimeBomb entity renderer
        event.registerEntityRenderer((EntityType) ModEntityType.SLIME_BOMB.get(), SlimeBombRenderer::new);

        event.registerEntityRenderer((EntityType) ModEntityType.DESTRUCTION.get(), DestructionRenderer::new);

        event.registerEntityRenderer((EntityType) ModEntityType.PHANTOM_AXE.get(), PhantomAxeRenderer::new);
        
        event.registerEntityRenderer((EntityType) ModEntityType.PHANTOM_PICK.get(), PhantomPickRenderer::new);
        
        // Register our servant renderer
        event.registerEntityRenderer((EntityType) ModEntityType.SNOW_QUEEN_ICE_SHIELD_SERVANT.get(), SnowQueenIceShieldServantRenderer::new);
    }

    @SubscribeEvent
    public static void registerDimEffects(RegisterDimensionSpecialEffectsEvent event) {
        // This is a non-registry name, used internally by the game to determine the sky rendering type of the dimension
        event.register(ResourceLocation.fromNamespaceAndPath("twilightforest", "renderer"), new TwilightForestRenderInfo(128F, false, DimensionSpecialEffects.SkyType.NONE, false, false));
    }

    // Multi-part renderers baked in this event with the context stored for use
    @SubscribeEvent
    public static void bakeMultiPartRenderers(EntityRenderersEvent.AddLayers event) {
        // The lambda keeps the event's context, so every supplier call builds a fresh renderer
        // from it instead of reusing one instance.
        RENDERERS.put(ResourceLocation.fromNamespaceAndPath("goetytwilight", "snowqueen_iceshield"), () -> new SnowQueenIceShieldServantRenderer(event.getContext()));
    }

    /**
     * Returns a newly built renderer for the key, or null when no factory is stored, such as any
     * key other than goetytwilight:snowqueen_iceshield or a call made before AddLayers.
     */
    public static EntityRenderer<?> lookup(ResourceLocation location) {
        // Get the object associated with the key
        Supplier<EntityRenderer<?>> rendererSupplier = RENDERERS.get(location);

        // If the renderer exists, return the result of the supplier
        return rendererSupplier != null ? rendererSupplier.get() : null;
    }
}
