package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.CaveTrollServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.CaveTrollServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.TwilightForestMod;

/**
 * Classic cave troll servant renderer, used when the Jappa pack is off. An upgraded troll is drawn
 * 15% larger; the upgraded overlay texture fits only the Jappa model, so it is drawn by
 * NewTrollServantRenderer alone.
 */
public class CaveTrollServantRenderer extends HumanoidMobRenderer<CaveTrollServant, CaveTrollServantModel> {
    private static final ResourceLocation TEXTURE = TwilightForestMod.getModelTexture("troll.png");

    public CaveTrollServantRenderer(EntityRendererProvider.Context context) {
        super(context, new CaveTrollServantModel(context.bakeLayer(CaveTrollServantModel.LAYER_LOCATION)), 0.6F);
    }

    @Override
    protected void scale(CaveTrollServant entity, PoseStack stack, float partialTicks) {
        if (entity.isUpgraded()) {
            stack.scale(1.15F, 1.15F, 1.15F);
        }
    }

    @Override
    public ResourceLocation getTextureLocation(CaveTrollServant entity) {
        return TEXTURE;
    }
}
