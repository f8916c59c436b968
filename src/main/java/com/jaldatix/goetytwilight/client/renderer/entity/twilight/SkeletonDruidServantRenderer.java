/*
 * Renders the skeleton druid servant as a humanoid mob with its own model and the Twilight Forest
 * druid texture. On top of the body it adds two layers, worn armour and held items. The armour
 * layer uses the skeleton armour meshes, so armour fits the thin skeleton limbs rather than a
 * normal humanoid body.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.SkeletonDruidServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.SkeletonDruidServant;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class SkeletonDruidServantRenderer extends HumanoidMobRenderer<SkeletonDruidServant, SkeletonDruidServantModel> {

    /**
     * Built directly from the twilightforest namespace and full texture path instead of through a
     * helper.
     */
    private static final ResourceLocation SKELETON_DRUID_TEXTURE = ResourceLocation.fromNamespaceAndPath("twilightforest", "textures/entity/skeletondruid.png");

    public SkeletonDruidServantRenderer(EntityRendererProvider.Context context) {
        super(context, new SkeletonDruidServantModel(context.bakeLayer(SkeletonDruidServantModel.LAYER_LOCATION)), 0.5F);
        // The inner and outer skeleton armour models cover the leggings and the other armour
        // pieces respectively. The model manager is passed so the layer can fetch armour trim
        // atlases.
        this.addLayer(new HumanoidArmorLayer<>(this, new HumanoidModel(context.bakeLayer(ModelLayers.SKELETON_INNER_ARMOR)), new HumanoidModel(context.bakeLayer(ModelLayers.SKELETON_OUTER_ARMOR)), context.getModelManager()));
        // Added after the armour layer, so held items are drawn after the armour each frame.
        this.addLayer(new ItemInHandLayer<>(this, context.getItemInHandRenderer()));
    }

    @Override
    public ResourceLocation getTextureLocation(SkeletonDruidServant druid) {
        // Fixed texture for every druid.
        return SKELETON_DRUID_TEXTURE;
    }
}
