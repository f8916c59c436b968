/*
 * Supplies the minoshroom servant's alternate model: stock humanoid parts on a 64x64 texture,
 * posed by the humanoid animation. Both arms are forced forward while the entity charges.
 */
package com.jaldatix.goetytwilight.client.model.entity.twilight;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.MinoshroomServant;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * The minoshroom's humanoid body for the Jappa pack. The mushroom layer places a block on its head part.
 */
public class NewMinoshroomServantModel extends HumanoidModel<MinoshroomServant> {
    /**
     * Kept apart from the 64x32 minoshroom key so both meshes can be baked.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("new_minoshroom_servant"), "main");

    public NewMinoshroomServantModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, 64);
    }

    /**
     * While charging, both arms are held straight out in front.
     */
    @Override
    public void setupAnim(MinoshroomServant entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The base pose comes first, and the charge override must follow it, or the walk cycle
        // would replace it.
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        if (entity.isCharging()) {
            // At -PI/2, about -1.571 radians, the arm pitches from hanging down to level in front.
            // Yaw and roll keep their base values.
            this.rightArm.xRot = (float) -Math.PI / 2.0F;
            this.leftArm.xRot = (float) -Math.PI / 2.0F;
        }
    }
}
