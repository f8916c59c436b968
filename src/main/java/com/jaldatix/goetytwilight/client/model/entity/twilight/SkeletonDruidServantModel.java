/*
 * Gives the skeleton druid servant a standard humanoid part tree under its own layer name. The
 * renderer bakes LAYER_LOCATION into a ModelPart and hands it to the constructor.
 */
package com.jaldatix.goetytwilight.client.model.entity.twilight;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.SkeletonDruidServant;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * The skeleton druid's humanoid body, which its renderer's skeleton armour layers dress.
 */
public class SkeletonDruidServantModel extends HumanoidModel<SkeletonDruidServant> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("skeleton_druid_servant"), "main");

    public SkeletonDruidServantModel(ModelPart root) {
        super(root);
    }

    /**
     * Builds the plain humanoid mesh, with no growth and no vertical offset, mapped onto a 64x32
     * texture.
     */
    public static LayerDefinition createBodyLayer() {
        return LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, 32);
    }
}
