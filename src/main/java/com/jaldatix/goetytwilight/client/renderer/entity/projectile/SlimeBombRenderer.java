/*
 * Draws the slime bomb projectile as the item stack the entity returns, in the ground display
 * context at half size, then runs the base entity render. The scale is pushed and popped around
 * the item draw, so it does not leak into the base class's drawing or into entities drawn later.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.projectile;

import com.jaldatix.goetytwilight.common.entities.projectile.SlimeBombEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * Draws the slime bomb as the item it supplies, a slime ball, half a block across.
 */
public class SlimeBombRenderer extends EntityRenderer<SlimeBombEntity> {
    /**
     * Item sprites sit on the block atlas, so this is the texture reported to the base class; the
     * item renderer does the actual drawing.
     */
    private static final ResourceLocation BLOCK_ATLAS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");

    private final ItemRenderer itemRenderer;

    public SlimeBombRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = Minecraft.getInstance().getItemRenderer();
    }

    @Override
    public void render(SlimeBombEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource buffer, int light) {
        stack.pushPose();
        // Uniform halving about the entity origin: a model one block wide is drawn 0.5 wide.
        stack.scale(0.5F, 0.5F, 0.5F);
        // The entity id is the model seed, so any randomised model parts stay the same for one
        // bomb from frame to frame.
        this.itemRenderer.renderStatic(entity.getItem(), ItemDisplayContext.GROUND, light, OverlayTexture.NO_OVERLAY, stack, buffer, entity.level(), entity.getId());
        stack.popPose();
        // Runs after popPose, so the base drawing uses the unscaled pose.
        super.render(entity, entityYaw, partialTicks, stack, buffer, light);
    }

    @Override
    public ResourceLocation getTextureLocation(SlimeBombEntity entity) {
        return BLOCK_ATLAS;
    }
}
