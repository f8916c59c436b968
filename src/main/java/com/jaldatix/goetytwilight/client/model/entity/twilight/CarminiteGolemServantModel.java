/*
 * Gives the carminite golem servant the standard humanoid mesh, unmodified, on a 64x32 texture. It
 * is registered under its own layer so its renderer can bake it apart from other humanoids.
 */
package com.jaldatix.goetytwilight.client.model.entity.twilight;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.CarminiteGolemServant;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * The carminite golem's body: head, trunk, two arms and two legs, posed as a humanoid walks.
 */
public class CarminiteGolemServantModel extends HumanoidModel<CarminiteGolemServant> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("carminite_golem_servant"), "main");

    public CarminiteGolemServantModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // The mesh is created with no inflation and no y offset; changes to size or proportions
        // would be made here.
        return LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, 32);
    }
}
