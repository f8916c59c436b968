/*
 * Supplies the knight phantom servant's layer id and an unmodified humanoid mesh on a 64x32
 * texture; poses are inherited from HumanoidModel.
 */
package com.jaldatix.goetytwilight.client.model.entity.twilight;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.KnightPhantomServant;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * The knight phantom's humanoid body, which its renderer's armour layer dresses.
 */
public class KnightPhantomServantModel extends HumanoidModel<KnightPhantomServant> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("knight_phantom_servant"), "main");

    public KnightPhantomServantModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition create() {
        // No inflation and a 0 y offset give the base humanoid size, the same mesh the other
        // humanoid servants here use.
        return LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, 32);
    }
}
