package com.jaldatix.goetytwilight.client.model.entity.twilight;

import com.jaldatix.goetytwilight.GoetyTwilight;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * The lower goblin knight for the Jappa pack: the classic model's parts, under a layer of its own.
 */
public class NewLowerGoblinKnightServantModel extends LowerGoblinKnightServantModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("new_lower_goblin_knight_servant"), "main");

    public NewLowerGoblinKnightServantModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return LowerGoblinKnightServantModel.createBodyLayer();
    }
}
