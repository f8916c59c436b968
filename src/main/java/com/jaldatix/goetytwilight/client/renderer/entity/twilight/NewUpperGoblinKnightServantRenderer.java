/*
 * Renders the upper goblin knight servant as a plain mob with its own model and the doublegoblin
 * texture. It adds a held-item layer so that whatever the servant holds is drawn at the model's
 * hands.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.NewUpperGoblinKnightServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.UpperGoblinKnightServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.TwilightForestMod;

public class NewUpperGoblinKnightServantRenderer extends MobRenderer<UpperGoblinKnightServant, NewUpperGoblinKnightServantModel> {

    private static final ResourceLocation TEXTURE = TwilightForestMod.getModelTexture("doublegoblin.png");

    public NewUpperGoblinKnightServantRenderer(EntityRendererProvider.Context context) {
        // Shadow radius of half a block.
        super(context, new NewUpperGoblinKnightServantModel(context.bakeLayer(NewUpperGoblinKnightServantModel.LAYER_LOCATION)), 0.5F);
        // Draws the main-hand and off-hand item stacks each frame after the body.
        this.addLayer(new ItemInHandLayer<>(this, context.getItemInHandRenderer()));
    }

    @Override
    public ResourceLocation getTextureLocation(UpperGoblinKnightServant entity) {
        // The same texture is returned for every entity.
        return TEXTURE;
    }
}
