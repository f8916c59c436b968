/*
 * Renders the maze slime servant with one texture and two steps driven by its size. render sets
 * the shadow from the size before the base pass, and scale enlarges the model by the same factor
 * during that pass. The shadowRadius field belongs to the renderer, which serves every maze slime,
 * so it is rewritten on each call.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.MazeSlimeServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.MazeSlimeServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.TwilightForestMod;

/**
 * The maze slime servant grows with its size, as its hitbox does: size 3 is drawn three times as
 * large, with a shadow three times as wide.
 */
public class MazeSlimeServantRenderer extends MobRenderer<MazeSlimeServant, MazeSlimeServantModel> {
    private static final ResourceLocation TEXTURE = TwilightForestMod.getModelTexture("mazeslime.png");

    public MazeSlimeServantRenderer(EntityRendererProvider.Context context) {
        super(context, new MazeSlimeServantModel(context.bakeLayer(MazeSlimeServantModel.LAYER_LOCATION)), 0.25F);
    }

    @Override
    public void render(MazeSlimeServant entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource buffer, int light) {
        // Must be set before super.render, which draws the shadow. Size 2 gives 0.25 × 2 = 0.5,
        // and a size of 0 gives no shadow.
        this.shadowRadius = 0.25F * entity.getSize();
        super.render(entity, entityYaw, partialTicks, stack, buffer, light);
    }

    @Override
    protected void scale(MazeSlimeServant entity, PoseStack stack, float partialTicks) {
        float size = entity.getSize();
        // Uniform on all axes: size 1 leaves the model as baked, and size 2 doubles it.
        stack.scale(size, size, size);
    }

    @Override
    public ResourceLocation getTextureLocation(MazeSlimeServant entity) {
        return TEXTURE;
    }
}
