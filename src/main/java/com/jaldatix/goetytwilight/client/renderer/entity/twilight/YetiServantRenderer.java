/*
 * Renders the yeti servant as a Twilight Forest biped, using the yeti servant model, a 0.625
 * shadow radius and the texture named yeti2.png.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.YetiServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.YetiServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import twilightforest.client.renderer.entity.TFBipedRenderer;

public class YetiServantRenderer extends TFBipedRenderer<YetiServant, YetiServantModel<YetiServant>> {

    public YetiServantRenderer(EntityRendererProvider.Context context) {
        super(context, new YetiServantModel<>(context.bakeLayer(YetiServantModel.LAYER_LOCATION)), 0.625F, "yeti2.png");
    }
}
