package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.MinotaurServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.MinotaurServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.TwilightForestMod;

/**
 * Classic minotaur servant renderer, used when the Jappa pack is off. An upgraded minotaur is drawn
 * 15% larger; the upgraded overlay texture fits only the Jappa model, so it is drawn by
 * NewMinotaurServantRenderer alone.
 */
public class MinotaurServantRenderer extends HumanoidMobRenderer<MinotaurServant, MinotaurServantModel> {
    private static final ResourceLocation TEXTURE = TwilightForestMod.getModelTexture("minotaur.png");

    public MinotaurServantRenderer(EntityRendererProvider.Context context) {
        super(context, new MinotaurServantModel(context.bakeLayer(MinotaurServantModel.LAYER_LOCATION)), 0.625F);
    }

    @Override
    protected void scale(MinotaurServant entity, PoseStack stack, float partialTicks) {
        if (entity.isUpgraded()) {
            stack.scale(1.15F, 1.15F, 1.15F);
        }
    }

    @Override
    public ResourceLocation getTextureLocation(MinotaurServant entity) {
        return TEXTURE;
    }
}
