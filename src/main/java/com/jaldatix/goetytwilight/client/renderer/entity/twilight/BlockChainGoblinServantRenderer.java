/*
 * Renders the block-chain goblin servant with its own biped model, then draws a spiked block and
 * three chain links around it in the same frame. The block and chain models are baked once in the
 * constructor and passed into the static renderChain, which takes its models and texture as
 * arguments. renderChain runs after super.render, once the living-entity pose has been popped, so
 * its offsets are world units from the entity's feet and do not follow the body's yaw or scale.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.BlockChainGoblinServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.ChainModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.SpikeBlockModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.BlockChainGoblinServant;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import twilightforest.TwilightForestMod;

/**
 * Draws the goblin, then its spiked block swinging round it on a chain. The block and chain use
 * the goblin's texture.
 */
public class BlockChainGoblinServantRenderer extends HumanoidMobRenderer<BlockChainGoblinServant, BlockChainGoblinServantModel> {
    /**
     * The one goblin texture is also used for the block and the chain.
     */
    private static final ResourceLocation TEXTURE = TwilightForestMod.getModelTexture("blockgoblin.png");

    private final SpikeBlockModel blockModel;
    private final ChainModel chainModel;

    public BlockChainGoblinServantRenderer(EntityRendererProvider.Context context) {
        super(context, new BlockChainGoblinServantModel(context.bakeLayer(BlockChainGoblinServantModel.LAYER_LOCATION)), 0.4F);
        this.blockModel = new SpikeBlockModel(context.bakeLayer(SpikeBlockModel.LAYER_LOCATION));
        this.chainModel = new ChainModel(context.bakeLayer(ChainModel.LAYER_LOCATION));
    }

    @Override
    public void render(BlockChainGoblinServant entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource buffer, int light) {
        // The body is drawn first, and the chain is drawn on the base entity pose that is left
        // afterwards.
        super.render(entity, entityYaw, partialTicks, stack, buffer, light);
        renderChain(this.blockModel, this.chainModel, entity, this.getTextureLocation(entity), partialTicks, stack, buffer, light);
    }

    @Override
    public ResourceLocation getTextureLocation(BlockChainGoblinServant entity) {
        return TEXTURE;
    }

    /**
     * The block circles the goblin 1.5 blocks out at 60% of its height, one turn every 36 ticks,
     * with three chain links evenly spaced between them. NewBlockChainGoblinServantRenderer draws
     * the same.
     */
    static void renderChain(Model blockModel, Model chainModel, BlockChainGoblinServant entity, ResourceLocation texture, float partialTicks, PoseStack stack, MultiBufferSource buffer, int light) {
        // An invisible goblin hides its weapon too. Nothing has been pushed yet, so the pose stack
        // stays balanced.
        if (entity.isInvisible()) {
            return;
        }
        // The angle grows 10 degrees per tick, interpolated with partialTicks, and 360 / 10 gives
        // the 36-tick turn. For example, tickCount 9 with partialTicks 0 gives 90 degrees: sin is
        // 1 and cos is 0, so the pieces lie along +X.
        float angle = (entity.tickCount + partialTicks) * 10.0F * Mth.DEG_TO_RAD;
        // One buffer from the block model's render type serves both models, so the chain links
        // share the block's render type.
        VertexConsumer consumer = buffer.getBuffer(blockModel.renderType(texture));
        // The red hurt tint follows the goblin's hurt and death state; 0 means no white flash.
        int overlay = LivingEntityRenderer.getOverlayCoords(entity, 0.0F);
        for (int i = 1; i <= 4; i++) {
            // i from 1 to 4 gives distances 0.375, 0.75, 1.125 and 1.5; the step at full radius is
            // the block and the other three are links.
            float distance = 1.5F * i / 4.0F;
            stack.pushPose();
            // Every step uses the same angle, so all pieces lie on one line out from the goblin's
            // centre. A height of 1.0 would put them 0.6 up.
            stack.translate(Mth.sin(angle) * distance, entity.getBbHeight() * 0.6F, Mth.cos(angle) * distance);
            // Model space has Y pointing down.
            stack.scale(-1.0F, -1.0F, 1.0F);
            (i == 4 ? blockModel : chainModel).renderToBuffer(stack, consumer, light, overlay);
            // Popping after each step keeps every translation relative to the entity origin
            // instead of adding onto the previous piece.
            stack.popPose();
        }
    }
}
