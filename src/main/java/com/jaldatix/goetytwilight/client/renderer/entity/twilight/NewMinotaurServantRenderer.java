/*
 * Renders the minotaur servant with held items and armor, and gives upgraded servants a 1.15 times
 * larger body plus an extra textured pass. The base texture never changes. The upgraded look comes
 * from UpgradedLayer drawing a second model, posed like the main one, with the upgraded texture.
 * Both scale and that layer test the same isUpgraded flag.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.Polarice3.Goety.client.render.layer.HierarchicalArmorLayer;
import com.jaldatix.goetytwilight.client.model.entity.twilight.NewMinotaurServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.MinotaurServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.TwilightForestMod;

public class NewMinotaurServantRenderer extends MobRenderer<MinotaurServant, NewMinotaurServantModel> {
    private static final ResourceLocation TEXTURE = TwilightForestMod.getModelTexture("minotaur.png");
    /**
     * Skin for the upgraded pass; only UpgradedLayer reads it.
     */
    private static final ResourceLocation UPGRADED_TEXTURE = ResourceLocation.fromNamespaceAndPath("goetytwilight", "textures/entity/minotaur_servant_upgraded.png");

    public NewMinotaurServantRenderer(EntityRendererProvider.Context context) {
        super(context, new NewMinotaurServantModel(context.bakeLayer(NewMinotaurServantModel.LAYER_LOCATION)), 0.5F);
        this.addLayer(new ItemInHandLayer<>(this, context.getItemInHandRenderer()));
        this.addLayer(new HierarchicalArmorLayer<>(this, context));
        this.addLayer(new UpgradedLayer(this, context.getModelSet()));
    }

    @Override
    protected void scale(MinotaurServant entity, PoseStack stack, float partialTicks) {
        if (entity.isUpgraded()) {
            stack.scale(1.15F, 1.15F, 1.15F);
        }
    }

    @Override
    public ResourceLocation getTextureLocation(MinotaurServant entity) {
        return TEXTURE;
    }

    public static class UpgradedLayer extends RenderLayer<MinotaurServant, NewMinotaurServantModel> {
        /**
         * Own copy of the model, so the layer can take the parent's state and animate it without
         * touching the model that drew the body.
         */
        private final NewMinotaurServantModel layerModel;

        public UpgradedLayer(RenderLayerParent<MinotaurServant, NewMinotaurServantModel> renderer, EntityModelSet modelSet) {
            super(renderer);
            this.layerModel = new NewMinotaurServantModel(modelSet.bakeLayer(NewMinotaurServantModel.LAYER_LOCATION));
        }

        @Override
        public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, MinotaurServant entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
            if (entity.isUpgraded()) {
                // Copies the parent model's state onto layerModel, animates it and draws it with
                // cutout transparency; -1 is an all-ones ARGB colour, which leaves the texture
                // untinted.
                coloredCutoutModelCopyLayerRender(this.getParentModel(), this.layerModel, UPGRADED_TEXTURE, poseStack, buffer, packedLight, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTicks, -1);
            }
        }
    }
}
