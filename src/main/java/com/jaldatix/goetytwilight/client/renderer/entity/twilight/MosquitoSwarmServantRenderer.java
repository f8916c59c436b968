/*
 * Supplies the client renderer for the mosquito swarm servant. The constructor bakes the swarm
 * model once from its registered layer and hands it to the standard mob rendering path, and the
 * texture lookup ignores the entity, so every swarm servant is drawn with the one Twilight Forest
 * mosquito swarm texture.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.MosquitoSwarmServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.MosquitoSwarmServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.TwilightForestMod;

/**
 * Renders the mosquito swarm servant. A swarm casts no shadow, so the shadow radius is 0.
 */
public class MosquitoSwarmServantRenderer extends MobRenderer<MosquitoSwarmServant, MosquitoSwarmServantModel> {
    private static final ResourceLocation TEXTURE = TwilightForestMod.getModelTexture("mosquitoswarm.png");

    public MosquitoSwarmServantRenderer(EntityRendererProvider.Context context) {
        super(context, new MosquitoSwarmServantModel(context.bakeLayer(MosquitoSwarmServantModel.LAYER_LOCATION)), 0.0F);
    }

    @Override
    public ResourceLocation getTextureLocation(MosquitoSwarmServant entity) {
        // No per-entity state changes the texture, so all swarm servants look alike.
        return TEXTURE;
    }
}
