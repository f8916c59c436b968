/*
 * Renders the fire beetle servant with a model baked from that model's own layer definition and
 * one fixed Twilight Forest texture, passing 0.8 as the shadow radius to the mob renderer base.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.NewFireBeetleServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.FireBeetleServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.TwilightForestMod;

public class NewFireBeetleServantRenderer extends MobRenderer<FireBeetleServant, NewFireBeetleServantModel> {
    /**
     * Built once when the class loads and returned for every entity, so nothing about a particular
     * beetle changes its skin.
     */
    private static final ResourceLocation TEXTURE = TwilightForestMod.getModelTexture("firebeetle.png");

    public NewFireBeetleServantRenderer(EntityRendererProvider.Context context) {
        super(context, new NewFireBeetleServantModel(context.bakeLayer(NewFireBeetleServantModel.LAYER_LOCATION)), 0.8F);
    }

    @Override
    public ResourceLocation getTextureLocation(FireBeetleServant entity) {
        return TEXTURE;
    }
}
