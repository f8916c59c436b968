/*
 * Gives the snow guardian servant its client renderer: the model is baked once from its registered
 * layer and drawn through the standard mob rendering path. The texture lookup ignores the entity,
 * so every snow guardian servant is drawn with the same Twilight Forest texture.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.SnowGuardianServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.SnowGuardianServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.TwilightForestMod;

/**
 * Renders the snow guardian servant with the Twilight Forest texture. The 0.25 is the shadow
 * radius.
 */
public class SnowGuardianServantRenderer extends MobRenderer<SnowGuardianServant, SnowGuardianServantModel> {
    private static final ResourceLocation TEXTURE = TwilightForestMod.getModelTexture("snowguardian.png");

    public SnowGuardianServantRenderer(EntityRendererProvider.Context context) {
        super(context, new SnowGuardianServantModel(context.bakeLayer(SnowGuardianServantModel.LAYER_LOCATION)), 0.25F);
    }

    @Override
    public ResourceLocation getTextureLocation(SnowGuardianServant entity) {
        // No per-entity variants exist here; each guardian servant gets this one texture.
        return TEXTURE;
    }
}
