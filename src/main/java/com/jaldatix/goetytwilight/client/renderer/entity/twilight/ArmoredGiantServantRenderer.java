/*
 * Renders the armored giant with the vanilla player model and the default wide-arm skin, enlarged
 * through scale. A humanoid armour layer built from the player inner and outer armour models draws
 * the equipped pieces over the body. The shadow radius is 1.8.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.common.entities.servant.twilight.ArmoredGiantServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the armored giant as a player four times life size, like GiantMinerServantRenderer, with
 * its worn armour on top.
 */
public class ArmoredGiantServantRenderer extends HumanoidMobRenderer<ArmoredGiantServant, HumanoidModel<ArmoredGiantServant>> {
    /**
     * The same skin is used for every giant, whatever it wears.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png");

    public ArmoredGiantServantRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER)), 1.8F);
        // The armour models are baked from the player armour layers so the pieces match the player
        // body model the giant uses.
        this.addLayer(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER_INNER_ARMOR)), new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER_OUTER_ARMOR)), context.getModelManager()));
    }

    @Override
    protected void scale(ArmoredGiantServant entity, PoseStack stack, float partialTicks) {
        // Layers draw inside this scaled pose, so the armour grows by the same factor and stays
        // fitted to the body.
        stack.scale(4.0F, 4.0F, 4.0F);
    }

    @Override
    public ResourceLocation getTextureLocation(ArmoredGiantServant entity) {
        return TEXTURE;
    }
}
