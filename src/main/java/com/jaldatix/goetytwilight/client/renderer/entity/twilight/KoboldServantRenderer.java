package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.KoboldServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.KoboldServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.TwilightForestMod;

/**
 * Classic kobold servant renderer, used when the Jappa pack is off. HumanoidMobRenderer adds the
 * held-item layer. The 0.4 is the shadow radius.
 */
public class KoboldServantRenderer extends HumanoidMobRenderer<KoboldServant, KoboldServantModel> {
    private static final ResourceLocation TEXTURE = TwilightForestMod.getModelTexture("kobold.png");

    public KoboldServantRenderer(EntityRendererProvider.Context context) {
        super(context, new KoboldServantModel(context.bakeLayer(KoboldServantModel.LAYER_LOCATION)), 0.4F);
    }

    @Override
    public ResourceLocation getTextureLocation(KoboldServant entity) {
        return TEXTURE;
    }
}
