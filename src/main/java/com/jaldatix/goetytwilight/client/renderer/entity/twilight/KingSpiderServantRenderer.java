package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.common.entities.servant.twilight.KingSpiderServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.SpiderModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.TwilightForestMod;

/**
 * The king spider is the game's spider model drawn 1.9 times its size with the Twilight Forest
 * king spider texture. The upgraded 1.2x size comes from the servant's own getScale().
 */
public class KingSpiderServantRenderer extends MobRenderer<KingSpiderServant, SpiderModel<KingSpiderServant>> {
    private static final ResourceLocation TEXTURE = TwilightForestMod.getModelTexture("kingspider.png");

    public KingSpiderServantRenderer(EntityRendererProvider.Context context) {
        super(context, new SpiderModel<>(context.bakeLayer(ModelLayers.SPIDER)), 1.0F);
    }

    @Override
    protected void scale(KingSpiderServant entity, PoseStack stack, float partialTicks) {
        stack.scale(1.9F, 1.9F, 1.9F);
    }

    @Override
    public ResourceLocation getTextureLocation(KingSpiderServant entity) {
        return TEXTURE;
    }
}
