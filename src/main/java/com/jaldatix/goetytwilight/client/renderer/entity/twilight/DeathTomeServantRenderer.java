package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.DeathTomeServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.DeathTomeServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * The death tome is a flying book, so it wears the game's enchanting table book texture. The 0.3
 * is the shadow radius.
 */
public class DeathTomeServantRenderer extends MobRenderer<DeathTomeServant, DeathTomeServantModel> {
    private static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace("textures/entity/enchanting_table_book.png");

    public DeathTomeServantRenderer(EntityRendererProvider.Context context) {
        super(context, new DeathTomeServantModel(context.bakeLayer(DeathTomeServantModel.LAYER_LOCATION)), 0.3F);
    }

    @Override
    public ResourceLocation getTextureLocation(DeathTomeServant entity) {
        return TEXTURE;
    }
}
