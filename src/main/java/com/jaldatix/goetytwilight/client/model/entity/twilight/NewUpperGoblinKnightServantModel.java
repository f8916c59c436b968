/*
 * Reuses the upper goblin knight servant model's parts under its own layer key and adds hand
 * placement, so held-item layers can position items at either arm.
 */
package com.jaldatix.goetytwilight.client.model.entity.twilight;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.HumanoidArm;

/**
 * The upper goblin knight for the Jappa pack. Its arms also carry the held items.
 */
public class NewUpperGoblinKnightServantModel extends UpperGoblinKnightServantModel implements ArmedModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("new_upper_goblin_knight_servant"), "main");

    public NewUpperGoblinKnightServantModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // Returns the parent's definition unchanged, so only the key differs.
        return UpperGoblinKnightServantModel.createBodyLayer();
    }

    /**
     * Applies the chosen arm's pivot and rotation to the stack, so an item drawn next follows that
     * arm. LEFT picks the left arm, and any other side picks the right.
     */
    @Override
    public void translateToHand(HumanoidArm side, PoseStack stack) {
        (side == HumanoidArm.LEFT ? this.leftArm : this.rightArm).translateAndRotate(stack);
    }
}
