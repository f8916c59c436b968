/*
 * Draws each snow queen ice shield part as a plain packed-ice block rather than through an entity
 * model. The renderer keeps only the block render dispatcher from its context and uses it on every
 * frame, then calls the base entity renderer for the shared extras such as the name tag.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.common.entities.servant.twilight.SnowQueenIceShieldServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

/**
 * Draws one ice shield part of the snow queen servant as a packed-ice block centred on the part,
 * as the snow queen renderers draw the shields they hold.
 */
public class SnowQueenIceShieldServantRenderer extends EntityRenderer<SnowQueenIceShieldServant> {
    private static final ResourceLocation BLOCK_ATLAS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");

    private final BlockRenderDispatcher blockRenderer;

    public SnowQueenIceShieldServantRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blockRenderer = context.getBlockRenderDispatcher();
    }

    @Override
    public void render(SnowQueenIceShieldServant entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource buffer, int light) {
        // The push and the pop below keep the half-block shift from reaching the base render call.
        stack.pushPose();
        // A block is drawn from its corner at the origin, so moving back half a block on X and Z
        // centres it on the entity; Y stays 0 so the block rests at the entity's feet.
        stack.translate(-0.5F, 0.0F, -0.5F);
        this.blockRenderer.renderSingleBlock(Blocks.PACKED_ICE.defaultBlockState(), stack, buffer, light, OverlayTexture.NO_OVERLAY);
        stack.popPose();
        super.render(entity, entityYaw, partialTicks, stack, buffer, light);
    }

    @Override
    public ResourceLocation getTextureLocation(SnowQueenIceShieldServant entity) {
        // The block model takes its texture from the block atlas; nothing in this renderer draws
        // with this location directly.
        return BLOCK_ATLAS;
    }
}
