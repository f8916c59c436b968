/*
 * Supplies the lich servant's model: the stock humanoid parts, with no inflation or vertical
 * shift, mapped onto a 64x64 texture and posed by the inherited humanoid animation.
 */
package com.jaldatix.goetytwilight.client.model.entity.twilight;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.LichServant;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * The lich's humanoid body, laid out on the 64x64 lich texture.
 */
public class LichServantModel extends HumanoidModel<LichServant> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("lich_servant"), "main");

    public LichServantModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // The size only sets how UVs are scaled, and the parts keep their stock texture offsets,
        // so the texture must be 64 by 64 pixels.
        return LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, 64);
    }
}
