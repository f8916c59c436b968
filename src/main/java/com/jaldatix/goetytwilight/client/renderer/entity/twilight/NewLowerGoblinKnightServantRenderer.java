/*
 * Renders the lower goblin knight servant with a model baked from its own layer definition, a 0.6
 * shadow radius and one fixed texture taken from Twilight Forest's doublegoblin sheet.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.NewLowerGoblinKnightServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.LowerGoblinKnightServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.TwilightForestMod;

public class NewLowerGoblinKnightServantRenderer extends MobRenderer<LowerGoblinKnightServant, NewLowerGoblinKnightServantModel> {
    /**
     * Resolved once at class load; every entity gets this same texture because getTextureLocation
     * never reads the entity.
     */
    private static final ResourceLocation TEXTURE = TwilightForestMod.getModelTexture("doublegoblin.png");

    public NewLowerGoblinKnightServantRenderer(EntityRendererProvider.Context context) {
        super(context, new NewLowerGoblinKnightServantModel(context.bakeLayer(NewLowerGoblinKnightServantModel.LAYER_LOCATION)), 0.6F);
    }

    @Override
    public ResourceLocation getTextureLocation(LowerGoblinKnightServant entity) {
        return TEXTURE;
    }
}
