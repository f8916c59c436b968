/*
 * Draws the fire beetle servant through MobRenderer, with a model baked from
 * FireBeetleServantModel's layer and a single texture from the Twilight Forest namespace. There is
 * no scaling, no extra layer and no per-entity choice, so every beetle is drawn the same way.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.FireBeetleServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.FireBeetleServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.TwilightForestMod;

/**
 * Classic fire beetle servant renderer, used when the Jappa pack is off. The 0.8 is the shadow
 * radius, as in NewFireBeetleServantRenderer.
 */
public class FireBeetleServantRenderer extends MobRenderer<FireBeetleServant, FireBeetleServantModel> {
    /**
     * Shared by all beetles; getTextureLocation ignores the entity it is given.
     */
    private static final ResourceLocation TEXTURE = TwilightForestMod.getModelTexture("firebeetle.png");

    public FireBeetleServantRenderer(EntityRendererProvider.Context context) {
        super(context, new FireBeetleServantModel(context.bakeLayer(FireBeetleServantModel.LAYER_LOCATION)), 0.8F);
    }

    @Override
    public ResourceLocation getTextureLocation(FireBeetleServant entity) {
        return TEXTURE;
    }
}
