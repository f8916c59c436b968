/*
 * Renders the twilight wraith servant with a humanoid renderer, its own baked model and the
 * Twilight Forest ghost texture. No layers are added beyond what the humanoid renderer sets up
 * itself.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.TwilightWraithServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.TwilightWraithServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.TwilightForestMod;

public class TwilightWraithServantRenderer extends HumanoidMobRenderer<TwilightWraithServant, TwilightWraithServantModel> {

    /**
     * Resolved through the Twilight Forest helper under that mod's model texture folder.
     */
    private static final ResourceLocation TEXTURE = TwilightForestMod.getModelTexture("ghost.png");

    public TwilightWraithServantRenderer(EntityRendererProvider.Context context) {
        // The shadow radius is half a block.
        super(context, new TwilightWraithServantModel(context.bakeLayer(TwilightWraithServantModel.LAYER_LOCATION)), 0.5F);
    }

    @Override
    public ResourceLocation getTextureLocation(TwilightWraithServant wraith) {
        // The same texture is used for every wraith.
        return TEXTURE;
    }
}
