/*
 * Gives the hostile wolf servant its own layer id while reusing the generic wolf mesh and
 * animation unchanged, so its renderer bakes a separate copy of the same parts.
 */
package com.jaldatix.goetytwilight.client.model.entity.twilight;

import com.jaldatix.goetytwilight.GoetyTwilight;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.LivingEntity;

/**
 * The hostile wolf body under its own layer.
 */
public class HostileWolfServantModel<T extends LivingEntity> extends GenericHostileWolfModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("hostile_wolf_servant"), "main");

    public HostileWolfServantModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition create() {
        // Returns a fresh definition built by the parent's create, so both layers hold the same
        // parts on a 64x32 texture.
        return GenericHostileWolfModel.create();
    }
}
