package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.HelmetCrabServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.HelmetCrabServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.TwilightForestMod;

/**
 * Renders the helmet crab servant with the Twilight Forest texture. The model itself picks its
 * shape for the Jappa pack (HelmetCrabServantModel.checkForPack). The 0.625 is the shadow radius.
 */
public class HelmetCrabServantRenderer extends MobRenderer<HelmetCrabServant, HelmetCrabServantModel> {
    private static final ResourceLocation TEXTURE = TwilightForestMod.getModelTexture("helmetcrab.png");

    public HelmetCrabServantRenderer(EntityRendererProvider.Context context) {
        super(context, new HelmetCrabServantModel(context.bakeLayer(HelmetCrabServantModel.LAYER_LOCATION)), 0.625F);
    }

    @Override
    public ResourceLocation getTextureLocation(HelmetCrabServant entity) {
        return TEXTURE;
    }
}
