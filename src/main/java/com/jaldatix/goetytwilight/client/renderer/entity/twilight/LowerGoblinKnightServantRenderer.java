/*
 * Draws the lower goblin knight servant through MobRenderer rather than HumanoidMobRenderer, so it
 * has no built-in held-item or head layer. The baked model and one fixed texture are all this
 * renderer uses.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.LowerGoblinKnightServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.LowerGoblinKnightServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.TwilightForestMod;

/**
 * Classic lower goblin knight servant renderer, used when the Jappa pack is off. The 0.625 is the
 * shadow radius.
 */
public class LowerGoblinKnightServantRenderer extends MobRenderer<LowerGoblinKnightServant, LowerGoblinKnightServantModel> {
    /**
     * The double-goblin texture from the Twilight Forest namespace, shared by every lower knight.
     */
    private static final ResourceLocation TEXTURE = TwilightForestMod.getModelTexture("doublegoblin.png");

    public LowerGoblinKnightServantRenderer(EntityRendererProvider.Context context) {
        super(context, new LowerGoblinKnightServantModel(context.bakeLayer(LowerGoblinKnightServantModel.LAYER_LOCATION)), 0.625F);
    }

    @Override
    public ResourceLocation getTextureLocation(LowerGoblinKnightServant entity) {
        return TEXTURE;
    }
}
