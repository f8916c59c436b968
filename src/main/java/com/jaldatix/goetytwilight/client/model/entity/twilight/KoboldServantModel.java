/*
 * Supplies the kobold servant's model: the stock humanoid parts from HumanoidModel.createMesh,
 * with no inflation and no vertical shift, on a 64x32 texture. The inherited humanoid animation
 * does all of the posing.
 */
package com.jaldatix.goetytwilight.client.model.entity.twilight;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.KoboldServant;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * The kobold's humanoid body.
 */
public class KoboldServantModel extends HumanoidModel<KoboldServant> {
    /**
     * The mesh from createBodyLayer is registered and baked under this key, and the baked root is
     * what the constructor receives.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("kobold_servant"), "main");

    public KoboldServantModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, 32);
    }
}
