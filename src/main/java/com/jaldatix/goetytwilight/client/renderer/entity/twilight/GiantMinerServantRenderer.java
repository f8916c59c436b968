package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.common.entities.servant.twilight.GiantMinerServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the giant miner as a player four times life size, so the 0.6 by 1.8 player model fills the
 * 2.4 by 7.2 hitbox. HumanoidMobRenderer draws the held pickaxe.
 */
public class GiantMinerServantRenderer extends HumanoidMobRenderer<GiantMinerServant, HumanoidModel<GiantMinerServant>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png");

    public GiantMinerServantRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER)), 1.8F);
    }

    @Override
    protected void scale(GiantMinerServant entity, PoseStack stack, float partialTicks) {
        stack.scale(4.0F, 4.0F, 4.0F);
    }

    @Override
    public ResourceLocation getTextureLocation(GiantMinerServant entity) {
        return TEXTURE;
    }
}
