/*
 * Gives the yeti servant, or any subtype through T, a standard humanoid part tree under its own
 * layer name.
 */
package com.jaldatix.goetytwilight.client.model.entity.twilight;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.YetiServant;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * The yeti's humanoid body, drawn by TFBipedRenderer.
 */
public class YetiServantModel<T extends YetiServant> extends HumanoidModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("yeti_servant"), "main");

    /**
     * Receives the tree baked for LAYER_LOCATION, from which HumanoidModel picks its parts by
     * name.
     */
    public YetiServantModel(ModelPart root) {
        super(root);
    }

    /**
     * Builds the default humanoid mesh, ungrown and unshifted, on a 64x32 texture.
     */
    public static LayerDefinition create() {
        return LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, 32);
    }
}
