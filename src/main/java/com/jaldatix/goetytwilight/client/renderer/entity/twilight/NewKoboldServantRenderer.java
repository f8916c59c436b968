/*
 * Renders the kobold servant through the humanoid mob renderer base, using a model baked from its
 * own layer definition, a 0.4 shadow radius and one fixed Twilight Forest texture.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.NewKoboldServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.KoboldServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.TwilightForestMod;

public class NewKoboldServantRenderer extends HumanoidMobRenderer<KoboldServant, NewKoboldServantModel> {
    /**
     * Shared by all instances; getTextureLocation ignores the entity it is given and always
     * returns this.
     */
    private static final ResourceLocation TEXTURE = TwilightForestMod.getModelTexture("kobold.png");

    public NewKoboldServantRenderer(EntityRendererProvider.Context context) {
        super(context, new NewKoboldServantModel(context.bakeLayer(NewKoboldServantModel.LAYER_LOCATION)), 0.4F);
    }

    @Override
    public ResourceLocation getTextureLocation(KoboldServant entity) {
        return TEXTURE;
    }
}
