package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.SlimeBeetleServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.SlimeBeetleServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.TwilightForestMod;

/**
 * Classic slime beetle servant renderer, used when the Jappa pack is off. Only the Jappa renderer
 * draws the separate translucent tail. The 0.6 is the shadow radius.
 */
public class SlimeBeetleServantRenderer extends MobRenderer<SlimeBeetleServant, SlimeBeetleServantModel> {
    private static final ResourceLocation TEXTURE = TwilightForestMod.getModelTexture("slimebeetle.png");

    public SlimeBeetleServantRenderer(EntityRendererProvider.Context context) {
        super(context, new SlimeBeetleServantModel(context.bakeLayer(SlimeBeetleServantModel.LAYER_LOCATION)), 0.6F);
    }

    @Override
    public ResourceLocation getTextureLocation(SlimeBeetleServant entity) {
        return TEXTURE;
    }
}
