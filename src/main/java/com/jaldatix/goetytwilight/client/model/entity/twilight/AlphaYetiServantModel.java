/*
 * Gives the alpha yeti servant the standard humanoid mesh on a 64x32 texture under its own layer;
 * all posing comes from HumanoidModel.
 */
package com.jaldatix.goetytwilight.client.model.entity.twilight;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.AlphaYetiServant;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * The alpha yeti's humanoid body; its renderer scales it up 2.5 times.
 */
public class AlphaYetiServantModel extends HumanoidModel<AlphaYetiServant> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("alpha_yeti_servant"), "main");

    public AlphaYetiServantModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition create() {
        // No cube inflation and no vertical offset, so the mesh matches a plain humanoid's before
        // any renderer scaling.
        return LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, 32);
    }
}
