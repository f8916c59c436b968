/*
 * Renders the stable ice core servant as a plain mob with its own model and the Twilight Forest
 * ice shooter texture. No layers are added, and the class is client-only.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.StableIceCoreServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.StableIceCoreServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class StableIceCoreServantRenderer extends MobRenderer<StableIceCoreServant, StableIceCoreServantModel> {

    /**
     * Built directly from the twilightforest namespace and full texture path.
     */
    private static final ResourceLocation ICE_CORE_TEXTURE = ResourceLocation.fromNamespaceAndPath("twilightforest", "textures/entity/iceshooter.png");

    public StableIceCoreServantRenderer(EntityRendererProvider.Context context) {
        // Bakes the model from its layer location; the shadow radius is half a block.
        super(context, new StableIceCoreServantModel(context.bakeLayer(StableIceCoreServantModel.LAYER_LOCATION)), 0.5F);
    }

    @Override
    public ResourceLocation getTextureLocation(StableIceCoreServant entity) {
        // Fixed texture, the same for every ice core.
        return ICE_CORE_TEXTURE;
    }
}
