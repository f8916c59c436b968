/*
 * Draws the ice crystal servant with MobRenderer, baking its model once from the model's layer
 * location and returning one fixed texture for every crystal. Scale, layers and texture never
 * depend on the entity's state.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.IceCrystalServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.IceCrystalServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.TwilightForestMod;

/**
 * Renders the ice crystal servant with the Twilight Forest texture. The 0.25 is the shadow radius.
 */
public class IceCrystalServantRenderer extends MobRenderer<IceCrystalServant, IceCrystalServantModel> {
    /**
     * Resolved in the Twilight Forest namespace and used for every crystal.
     */
    private static final ResourceLocation TEXTURE = TwilightForestMod.getModelTexture("icecrystal.png");

    public IceCrystalServantRenderer(EntityRendererProvider.Context context) {
        super(context, new IceCrystalServantModel(context.bakeLayer(IceCrystalServantModel.LAYER_LOCATION)), 0.25F);
    }

    @Override
    public ResourceLocation getTextureLocation(IceCrystalServant entity) {
        return TEXTURE;
    }
}
