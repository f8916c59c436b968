/*
 * Supplies the cave troll servant's alternate model: the stock humanoid mesh on a 64x64 texture,
 * with no inflation or vertical shift. The inherited humanoid animation poses it.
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
 * The cave troll's humanoid body for the Jappa pack, laid out on a 64x64 sheet.
 */
public class NewTrollServantModel extends HumanoidModel<CaveTrollServant> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("new_troll_servant"), "main");

    public NewTrollServantModel(ModelPart root) {
        // The root must come from this layer's mesh, because the humanoid constructor looks up the
        // standard part names in it.
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, 64);
    }
}
