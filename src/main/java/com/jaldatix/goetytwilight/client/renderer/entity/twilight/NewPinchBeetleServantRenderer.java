/*
 * Renders the pinch beetle servant with a model baked from its own layer definition, a 0.6 shadow
 * radius and a single fixed texture from Twilight Forest.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.NewPinchBeetleServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.PinchBeetleServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.TwilightForestMod;

public class NewPinchBeetleServantRenderer extends MobRenderer<PinchBeetleServant, NewPinchBeetleServantModel> {
    /**
     * Loaded once and shared; getTextureLocation returns it for every entity, whatever the
     * entity's state.
     */
    private static final ResourceLocation TEXTURE = TwilightForestMod.getModelTexture("pinchbeetle.png");

    public NewPinchBeetleServantRenderer(EntityRendererProvider.Context context) {
        super(context, new NewPinchBeetleServantModel(context.bakeLayer(NewPinchBeetleServantModel.LAYER_LOCATION)), 0.6F);
    }

    @Override
    public ResourceLocation getTextureLocation(PinchBeetleServant entity) {
        return TEXTURE;
    }
}
