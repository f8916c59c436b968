/*
 * Renders the upper goblin knight servant as a plain mob with its own baked model and the Twilight
 * Forest doublegoblin texture. No extra layers are added, so only the body is drawn. The class is
 * client-only.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.UpperGoblinKnightServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.UpperGoblinKnightServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import twilightforest.TwilightForestMod;

@OnlyIn(Dist.CLIENT)
public class UpperGoblinKnightServantRenderer extends MobRenderer<UpperGoblinKnightServant, UpperGoblinKnightServantModel> {

    /**
     * Resolved through the Twilight Forest helper under that mod's model texture folder.
     */
    private static final ResourceLocation GOBLIN_TEXTURE = TwilightForestMod.getModelTexture("doublegoblin.png");

    public UpperGoblinKnightServantRenderer(EntityRendererProvider.Context context) {
        // Bakes the model from its layer location; the shadow radius is 0.5.
        super(context, new UpperGoblinKnightServantModel(context.bakeLayer(UpperGoblinKnightServantModel.LAYER_LOCATION)), 0.5F);
    }

    @Override
    public ResourceLocation getTextureLocation(UpperGoblinKnightServant goblin) {
        // Fixed texture, the same for every goblin knight.
        return GOBLIN_TEXTURE;
    }
}
