package com.jaldatix.goetytwilight.client.model.entity.twilight;

import com.jaldatix.goetytwilight.GoetyTwilight;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * The pinch beetle for the Jappa pack: the classic model's parts, under a layer of its own.
 */
public class NewPinchBeetleServantModel extends PinchBeetleServantModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("new_pinch_beetle_servant"), "main");

    public NewPinchBeetleServantModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return PinchBeetleServantModel.createBodyLayer();
    }
}
