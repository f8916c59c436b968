/*
 * Renders the pinch beetle servant as a plain mob, using its own baked model and the Twilight
 * Forest pinch beetle texture. No extra layers are added. The class is client-only.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.PinchBeetleServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.PinchBeetleServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import twilightforest.TwilightForestMod;

@OnlyIn(Dist.CLIENT)
public class PinchBeetleServantRenderer extends MobRenderer<PinchBeetleServant, PinchBeetleServantModel> {

    /**
     * Resolved through the Twilight Forest helper, which builds the path under that mod's model
     * texture folder.
     */
    private static final ResourceLocation BEETLE_TEXTURE = TwilightForestMod.getModelTexture("pinchbeetle.png");

    public PinchBeetleServantRenderer(EntityRendererProvider.Context context) {
        // Bakes the model from its layer location; the shadow radius is 0.5.
        super(context, new PinchBeetleServantModel(context.bakeLayer(PinchBeetleServantModel.LAYER_LOCATION)), 0.5F);
    }

    @Override
    public ResourceLocation getTextureLocation(PinchBeetleServant beetle) {
        // Fixed texture, the same for every beetle.
        return BEETLE_TEXTURE;
    }
}
