/*
 * Renders the slime beetle servant in two passes: the mob renderer draws the body, then LayerInner
 * draws a separate tail model with the same texture in a translucent render type. Before each
 * draw, the tail model is kept in step with the body by copying the parent model's state and
 * running the animation again with the same inputs.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.NewSlimeBeetleServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.NewSlimeBeetleServantTailModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.SlimeBeetleServant;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.TwilightForestMod;

public class NewSlimeBeetleServantRenderer extends MobRenderer<SlimeBeetleServant, NewSlimeBeetleServantModel> {
    private static final ResourceLocation TEXTURE = TwilightForestMod.getModelTexture("slimebeetle.png");

    public NewSlimeBeetleServantRenderer(EntityRendererProvider.Context context) {
        super(context, new NewSlimeBeetleServantModel(context.bakeLayer(NewSlimeBeetleServantModel.LAYER_LOCATION)), 0.6F);
        this.addLayer(new LayerInner(this, context));
    }

    @Override
    public ResourceLocation getTextureLocation(SlimeBeetleServant entity) {
        return TEXTURE;
    }

    static class LayerInner extends RenderLayer<SlimeBeetleServant, NewSlimeBeetleServantModel> {
        /**
         * Separate model baked from its own layer definition; only this layer draws it.
         */
        private final NewSlimeBeetleServantTailModel tailModel;

        public LayerInner(RenderLayerParent<SlimeBeetleServant, NewSlimeBeetleServantModel> renderer, EntityRendererProvider.Context context) {
            super(renderer);
            this.tailModel = new NewSlimeBeetleServantTailModel(context.bakeLayer(NewSlimeBeetleServantTailModel.LAYER_LOCATION));
        }

        @Override
        public void render(PoseStack ms, MultiBufferSource buffers, int light, SlimeBeetleServant entityLiving, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
            // Skips invisible servants. Copying the parent's state first means setupAnim below
            // sees the same flags the body used.
            if (!entityLiving.isInvisible()) {
                this.getParentModel().copyPropertiesTo(tailModel);
                tailModel.setupAnim(entityLiving, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
                // getTextureLocation here forwards to the parent renderer, so the tail uses the
                // body's texture; the translucent type lets the texture's alpha show through.
                VertexConsumer consumer = buffers.getBuffer(RenderType.entityTranslucent(this.getTextureLocation(entityLiving)));
                int overlay = LivingEntityRenderer.getOverlayCoords(entityLiving, 0.0F);
                // -1 is the all-ones ARGB colour, so the texture is drawn untinted at full alpha.
                this.tailModel.renderTail(ms, consumer, light, overlay, -1);
            }
        }
    }
}
