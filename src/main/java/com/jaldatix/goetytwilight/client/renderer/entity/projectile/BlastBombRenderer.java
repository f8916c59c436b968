/*
 * Draws the blast bomb projectile. The constructor bakes BlastBombModel from its layer once. Each
 * frame, render turns the pose stack to the interpolated yaw, flips it into model space and draws
 * the model with its texture, then the base renderer adds the name tag if one is shown.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.projectile;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.client.model.entity.projectile.BlastBombModel;
import com.jaldatix.goetytwilight.common.entities.projectile.BlastBombEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Draws the blast bomb model turned to its flight yaw.
 */
public class BlastBombRenderer extends EntityRenderer<BlastBombEntity> {
    private static final ResourceLocation TEXTURE = GoetyTwilight.location("textures/entity/projectile/blast_bomb.png");

    private final BlastBombModel model;

    public BlastBombRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new BlastBombModel(context.bakeLayer(BlastBombModel.LAYER_LOCATION));
    }

    @Override
    public void render(BlastBombEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource buffer, int light) {
        stack.pushPose();
        // Wrapping the yaw change keeps the turn short across 360 degrees. From 350 to 10 the step
        // is 20 rather than -340, so at partialTicks 0.5 the angle is 360 instead of 180.
        stack.mulPose(Axis.YP.rotationDegrees(entity.yRotO + partialTicks * Mth.wrapDegrees(entity.getYRot() - entity.yRotO)));
        // Model space has Y pointing down.
        stack.scale(-1.0F, -1.0F, 1.0F);
        // NO_OVERLAY leaves out the hurt tint, and the packed light given to render is passed
        // through unchanged.
        this.model.renderToBuffer(stack, buffer.getBuffer(this.model.renderType(TEXTURE)), light, OverlayTexture.NO_OVERLAY);
        // Popping before super.render keeps the rotation and flip off the name tag and off later
        // draws.
        stack.popPose();
        super.render(entity, entityYaw, partialTicks, stack, buffer, light);
    }

    @Override
    public ResourceLocation getTextureLocation(BlastBombEntity entity) {
        return TEXTURE;
    }
}
