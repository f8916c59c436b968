package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.MistWolfServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.MistWolfServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.TwilightForestMod;

/**
 * The mist wolf servant fills the same 1.4 by 1.9 hitbox as the winter wolf, so it is drawn at the
 * same 1.9 scale with a shadow radius of 1.0.
 */
public class MistWolfServantRenderer extends MobRenderer<MistWolfServant, MistWolfServantModel> {
    private static final ResourceLocation TEXTURE = TwilightForestMod.getModelTexture("mistwolf.png");

    public MistWolfServantRenderer(EntityRendererProvider.Context context) {
        super(context, new MistWolfServantModel(context.bakeLayer(MistWolfServantModel.LAYER_LOCATION)), 1.0F);
    }

    @Override
    protected void scale(MistWolfServant entity, PoseStack stack, float partialTicks) {
        stack.scale(1.9F, 1.9F, 1.9F);
    }

    /**
     * The shared wolf model reads its tail angle from the bob value.
     */
    @Override
    protected float getBob(MistWolfServant entity, float partialTicks) {
        return entity.getTailAngle();
    }

    @Override
    public ResourceLocation getTextureLocation(MistWolfServant entity) {
        return TEXTURE;
    }
}
