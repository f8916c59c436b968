/*
 * Draws the carminite golem servant with a plain MobRenderer: the constructor bakes the golem
 * model from its layer location, and getTextureLocation returns one fixed texture for every golem.
 * Nothing is scaled or layered here, so size and animation come from the model alone.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.CarminiteGolemServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.CarminiteGolemServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.TwilightForestMod;

/**
 * Renders the carminite golem servant with the Twilight Forest texture. The 0.75 is the shadow
 * radius.
 */
public class CarminiteGolemServantRenderer extends MobRenderer<CarminiteGolemServant, CarminiteGolemServantModel> {
    /**
     * Resolved in the Twilight Forest namespace and shared by all golems whatever their state.
     */
    private static final ResourceLocation TEXTURE = TwilightForestMod.getModelTexture("carminitegolem.png");

    public CarminiteGolemServantRenderer(EntityRendererProvider.Context context) {
        super(context, new CarminiteGolemServantModel(context.bakeLayer(CarminiteGolemServantModel.LAYER_LOCATION)), 0.75F);
    }

    @Override
    public ResourceLocation getTextureLocation(CarminiteGolemServant entity) {
        return TEXTURE;
    }
}
