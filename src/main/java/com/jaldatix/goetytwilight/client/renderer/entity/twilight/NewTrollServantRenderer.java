/*
 * Renders the cave troll servant with a humanoid renderer and the Twilight Forest troll texture.
 * When the entity reports it is upgraded, two things change. The troll is scaled up uniformly by
 * 15%, and UpgradedLayer draws a second copy of the same model with the upgraded texture. Both
 * scale and the layer read isUpgraded each frame, so the size and the overlay switch together.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.NewTrollServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.CaveTrollServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.TwilightForestMod;

public class NewTrollServantRenderer extends HumanoidMobRenderer<CaveTrollServant, NewTrollServantModel> {

    private static final ResourceLocation TEXTURE = TwilightForestMod.getModelTexture("troll.png");
    /**
     * Used only by UpgradedLayer; the base pass always uses TEXTURE.
     */
    private static final ResourceLocation UPGRADED_TEXTURE = ResourceLocation.fromNamespaceAndPath("goetytwilight", "textures/entity/cave_troll_servant_upgraded.png");

    public NewTrollServantRenderer(EntityRendererProvider.Context context) {
        super(context, new NewTrollServantModel(context.bakeLayer(NewTrollServantModel.LAYER_LOCATION)), 0.6F);
        // The layer gets the model set so it can bake its own model instance from the same layer
        // location.
        this.addLayer(new UpgradedLayer(this, context.getModelSet()));
    }

    @Override
    protected void scale(CaveTrollServant entity, PoseStack stack, float partialTicks) {
        // When the troll is not upgraded, scale is left untouched at 1.0. When it is upgraded, a
        // body about 2 blocks tall is drawn about 2.3 tall.
        if (entity.isUpgraded()) {
            stack.scale(1.15F, 1.15F, 1.15F);
        }
    }

    @Override
    public ResourceLocation getTextureLocation(CaveTrollServant entity) {
        // Fixed base texture; the upgraded look comes only from the extra layer.
        return TEXTURE;
    }

    public static class UpgradedLayer extends RenderLayer<CaveTrollServant, NewTrollServantModel> {
        /**
         * A separate model instance, so posing the overlay copy does not alter the parent model
         * mid-render.
         */
        private final NewTrollServantModel layerModel;

        public UpgradedLayer(RenderLayerParent<CaveTrollServant, NewTrollServantModel> parent, EntityModelSet modelSet) {
            super(parent);
            this.layerModel = new NewTrollServantModel(modelSet.bakeLayer(NewTrollServantModel.LAYER_LOCATION));
        }

        @Override
        public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, CaveTrollServant entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
            if (entity.isUpgraded()) {
                // Copies the parent model's properties onto layerModel and animates it with the
                // same limb, head and age arguments. It then draws layerModel as a cutout with the
                // upgraded texture; colour -1 is opaque white, meaning no tint.
                coloredCutoutModelCopyLayerRender(this.getParentModel(), this.layerModel, UPGRADED_TEXTURE, poseStack, buffer, packedLight, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTicks, -1);
            }
        }
    }
}
