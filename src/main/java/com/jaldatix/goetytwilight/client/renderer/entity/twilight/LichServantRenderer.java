/*
 * Renders the lich servant on HumanoidMobRenderer with the lich model and texture and two extra
 * layers after the base ones: a humanoid armour layer from the player armour models, then
 * ShieldLayer. Layers draw in the order added, so the shields come last, after the armour.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.LichServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.LichServant;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.TwilightForestMod;

/**
 * Draws the lich servant with the armour put in its equipment menu, its held items, and one
 * orbiting shield per remaining layer of its shield (ShieldLayer).
 */
public class LichServantRenderer extends HumanoidMobRenderer<LichServant, LichServantModel> {
    /**
     * The 64-pixel lich texture, used for every lich servant.
     */
    private static final ResourceLocation TEXTURE = TwilightForestMod.getModelTexture("twilightlich64.png");

    public LichServantRenderer(EntityRendererProvider.Context context) {
        super(context, new LichServantModel(context.bakeLayer(LichServantModel.LAYER_LOCATION)), 0.6F);
        this.addLayer(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER_INNER_ARMOR)), new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER_OUTER_ARMOR)), context.getModelManager()));
        // Gets this renderer as its parent; adding it after the armour layer puts it last in the
        // draw order.
        this.addLayer(new ShieldLayer<>(this));
    }

    @Override
    public ResourceLocation getTextureLocation(LichServant entity) {
        return TEXTURE;
    }
}
