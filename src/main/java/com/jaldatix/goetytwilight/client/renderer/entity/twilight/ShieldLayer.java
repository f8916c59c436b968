package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.common.entities.servant.twilight.LichServant;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * Draws one shield per layer of the lich servant's shield strength, spaced evenly round the body
 * and turning with time. The shield is the standalone model that ModEntityRenderers registers
 * under LOC.
 */
public class ShieldLayer<T extends LichServant, M extends EntityModel<T>> extends RenderLayer<T, M> {
    public static final ModelResourceLocation LOC = ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("goetytwilight", "entity/shield"));
    private static final ResourceLocation BLOCK_ATLAS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");

    public ShieldLayer(RenderLayerParent<T, M> renderer) {
        super(renderer);
    }

    @Override
    public void render(PoseStack stack, MultiBufferSource buffer, int light, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        int shields = entity.getShieldStrength();
        if (shields <= 0) {
            return;
        }
        BakedModel model = Minecraft.getInstance().getModelManager().getModel(LOC);
        RenderType renderType = RenderType.entityTranslucent(BLOCK_ATLAS);
        for (int i = 0; i < shields; i++) {
            stack.pushPose();
            // Model space has Y down, so 0.25 is about the lich's chest; each shield stands 0.7
            // blocks out, facing away from the body.
            stack.translate(0.0F, 0.25F, 0.0F);
            stack.mulPose(Axis.YP.rotationDegrees(ageInTicks * 3.0F + i * 360.0F / shields));
            stack.translate(-0.5F, -0.5F, 0.7F);
            Minecraft.getInstance().getBlockRenderer().getModelRenderer().renderModel(stack.last(), buffer.getBuffer(renderType), null, model, 1.0F, 1.0F, 1.0F, light, OverlayTexture.NO_OVERLAY, ModelData.EMPTY, renderType);
            stack.popPose();
        }
    }
}
