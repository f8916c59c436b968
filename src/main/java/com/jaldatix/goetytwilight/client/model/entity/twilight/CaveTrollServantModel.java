/*
 * Supplies the cave troll servant's layer id and a plain humanoid mesh on a 64x32 texture;
 * animation is inherited from HumanoidModel unchanged.
 */
package com.jaldatix.goetytwilight.client.model.entity.twilight;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.CaveTrollServant;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * The cave troll's humanoid body, posed as a humanoid walks.
 */
public class CaveTrollServantModel extends HumanoidModel<CaveTrollServant> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("cave_troll_servant"), "main");

    public CaveTrollServantModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition create() {
        // CubeDeformation.NONE and a 0 y offset keep every part at vanilla humanoid size and
        // position.
        return LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, 32);
    }
}
