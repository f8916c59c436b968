/*
 * Picks a renderer for an entity only when it is a TFPart. It asks the part for its renderer id
 * and looks that id up in TFClientSetup. For any other entity, or when the lookup finds nothing,
 * it returns null and the caller must choose a renderer another way.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.TFClientSetup;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.TFPart;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class TFEntityRendererDispatcher {

    public static <T extends Entity> EntityRenderer<? super T> getRenderer(T entity, EntityRendererProvider.Context context) {
        // Only TFPart entities carry a renderer id; all other entities fall through to null.
        if (entity instanceof TFPart part) {
            ResourceLocation rendererLocation = part.renderer();
            EntityRenderer<?> renderer = TFClientSetup.lookup(rendererLocation);
            if (renderer != null) {
                // The cast is unchecked, so the renderer registered under this id has to accept
                // the part's entity type.
                @SuppressWarnings("unchecked")
                EntityRenderer<? super T> typedRenderer = (EntityRenderer<? super T>) renderer;
                return typedRenderer;
            }
        }
        // A null result means this dispatcher has no renderer for the entity.
        return null;
    }
}
