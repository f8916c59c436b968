/*
 * Renders the winter wolf servant on a hostile wolf model with the Twilight Forest winter wolf
 * texture, enlarging it and enlarging upgraded servants further. Upgraded servants also pass
 * through UpgradedLayer, which draws the same pose again with a goetytwilight texture, but only
 * while the Jappa resource pack is reported as loaded.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.GenericHostileWolfModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.WinterWolfServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import twilightforest.TwilightForestMod;
import twilightforest.client.JappaPackReloadListener;

@OnlyIn(Dist.CLIENT)
public class WinterWolfServantRenderer extends MobRenderer<WinterWolfServant, GenericHostileWolfModel<WinterWolfServant>> {
   private static final ResourceLocation WOLF_TEXTURE = TwilightForestMod.getModelTexture("winterwolf.png");
   private static final ResourceLocation UPGRADED_TEXTURE = ResourceLocation.fromNamespaceAndPath("goetytwilight", "textures/entity/winter_wolf_servant_upgraded.png");

   public WinterWolfServantRenderer(EntityRendererProvider.Context context) {
      super(context, new GenericHostileWolfModel<>(context.bakeLayer(GenericHostileWolfModel.LAYER_LOCATION)), 0.5F);
      // Overrides the 0.5 shadow radius just passed to the superclass, so the shadow is drawn with
      // radius 1.0.
      this.shadowRadius = 1.0F;
      this.addLayer(new UpgradedLayer<>(this, context.getModelSet()));
   }

   protected void scale(WinterWolfServant wolf, PoseStack stack, float partialTickTime) {
      // Base scale is 1.9 on every axis; upgraded servants get 1.9 × 1.15 = 2.185.
      float scale = 1.9F;
      if (wolf.isUpgraded()) {
         scale *= 1.15F;
      }
      stack.scale(scale, scale, scale);
   }

   protected float getBob(WinterWolfServant wolfServant, float partialTick) {
      // The living-entity renderer hands this value to the model's setupAnim as its age argument,
      // so the model receives the tail angle instead of a tick count.
      return wolfServant.getTailAngle();
   }

   public ResourceLocation getTextureLocation(WinterWolfServant wolfServant) {
      // Upgraded servants also get this base texture here; their different look comes only from
      // UpgradedLayer.
      return WOLF_TEXTURE;
   }

   public static class UpgradedLayer<T extends WinterWolfServant, M extends GenericHostileWolfModel<T>> extends RenderLayer<T, M> {
      private final GenericHostileWolfModel<T> layerModel;

      public UpgradedLayer(RenderLayerParent<T, M> parent, EntityModelSet modelSet) {
         super(parent);
         // The layer bakes its own copy of the model, so posing it for the overlay pass leaves the
         // parent model untouched.
         this.layerModel = new GenericHostileWolfModel<>(modelSet.bakeLayer(GenericHostileWolfModel.LAYER_LOCATION));
      }

      public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T wolf, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
         if (wolf.isUpgraded() && JappaPackReloadListener.INSTANCE.isJappaPackLoaded()) {
            // Copies the parent model's pose into the layer model and draws it with a cutout
            // render type; the color -1 sets every ARGB bit, so the texture is not tinted.
            coloredCutoutModelCopyLayerRender(this.getParentModel(), this.layerModel, UPGRADED_TEXTURE, poseStack, buffer, packedLight, wolf, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTicks, -1);
         }
      }
   }
}
