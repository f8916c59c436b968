package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.AlphaYetiServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.AlphaYetiServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import twilightforest.client.renderer.entity.TFBipedRenderer;

/**
 * Biped renderer with the Twilight Forest alpha yeti texture. The model is drawn 2.5 times its
 * size to fill the 3.8 by 5.0 hitbox; 1.75 is the shadow radius.
 */
public class AlphaYetiServantRenderer extends TFBipedRenderer<AlphaYetiServant, AlphaYetiServantModel> {

    public AlphaYetiServantRenderer(EntityRendererProvider.Context context) {
        super(context, new AlphaYetiServantModel(context.bakeLayer(AlphaYetiServantModel.LAYER_LOCATION)), 1.75F, "yetialpha.png");
    }

    @Override
    protected void scale(AlphaYetiServant entity, PoseStack stack, float partialTicks) {
        stack.scale(2.5F, 2.5F, 2.5F);
    }
}
