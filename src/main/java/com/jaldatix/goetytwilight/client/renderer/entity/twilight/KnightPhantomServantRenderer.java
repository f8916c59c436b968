/*
 * Renders the knight phantom servant on HumanoidMobRenderer with its own biped model and the
 * Twilight Forest phantom skeleton texture. The constructor adds a humanoid armour layer built
 * from the player inner and outer armour models, while the held-item layer comes from
 * HumanoidMobRenderer itself.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.KnightPhantomServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.KnightPhantomServant;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.TwilightForestMod;

/**
 * Draws the knight phantom servant with its worn armour and held weapon. The 0.5 is the shadow
 * radius.
 */
public class KnightPhantomServantRenderer extends HumanoidMobRenderer<KnightPhantomServant, KnightPhantomServantModel> {
    /**
     * One texture for every knight, whatever it wears or holds.
     */
    private static final ResourceLocation TEXTURE = TwilightForestMod.getModelTexture("phantomskeleton.png");

    public KnightPhantomServantRenderer(EntityRendererProvider.Context context) {
        super(context, new KnightPhantomServantModel(context.bakeLayer(KnightPhantomServantModel.LAYER_LOCATION)), 0.5F);
        // Added after the layers HumanoidMobRenderer registers, and layers draw in the order they
        // were added, so the armour is drawn after the held item each frame.
        this.addLayer(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER_INNER_ARMOR)), new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER_OUTER_ARMOR)), context.getModelManager()));
    }

    @Override
    public ResourceLocation getTextureLocation(KnightPhantomServant entity) {
        return TEXTURE;
    }
}
