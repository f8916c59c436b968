/*
 * Gives the mist wolf servant its own layer key while reusing the generic hostile wolf model's
 * parts and behaviour unchanged.
 */
package com.jaldatix.goetytwilight.client.model.entity.twilight;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.MistWolfServant;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * The hostile wolf body under its own layer.
 */
public class MistWolfServantModel extends GenericHostileWolfModel<MistWolfServant> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("mist_wolf_servant"), "main");

    public MistWolfServantModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // Returns the parent's definition as it is, so both layers bake identical parts and only
        // the key differs.
        return GenericHostileWolfModel.create();
    }
}
