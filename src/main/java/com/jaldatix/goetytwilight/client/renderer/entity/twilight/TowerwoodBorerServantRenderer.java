/*
 * Renders the towerwood borer servant as a plain mob, using its own baked model and the Twilight
 * Forest tower termite texture. No extra layers are added. The class is client-only.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.TowerwoodBorerServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.TowerwoodBorerServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import twilightforest.TwilightForestMod;

@OnlyIn(Dist.CLIENT)
public class TowerwoodBorerServantRenderer extends MobRenderer<TowerwoodBorerServant, TowerwoodBorerServantModel> {

    /**
     * Resolved through the Twilight Forest helper, which builds the path in that mod's model
     * texture folder.
     */
    private static final ResourceLocation BORER_TEXTURE = TwilightForestMod.getModelTexture("towertermite.png");

    public TowerwoodBorerServantRenderer(EntityRendererProvider.Context context) {
        // Bakes the model from its layer location; the shadow radius is 0.5.
        super(context, new TowerwoodBorerServantModel(context.bakeLayer(TowerwoodBorerServantModel.LAYER_LOCATION)), 0.5F);
    }

    @Override
    public ResourceLocation getTextureLocation(TowerwoodBorerServant borer) {
        // Every borer gets the same texture.
        return BORER_TEXTURE;
    }
}
