package com.jaldatix.goetytwilight.client.model.entity.twilight;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.MinotaurServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

/**
 * The minotaur for the Jappa pack. Its parts carry the humanoid names (head, body, right_arm...),
 * which the armour layer looks up to place each armour piece.
 */
public class NewMinotaurServantModel extends HierarchicalModel<MinotaurServant> implements ArmedModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("new_minotaur_servant"), "main");
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    public NewMinotaurServantModel(ModelPart root) {
        this.root = root;
        this.head = root.getChild("head");
        this.rightArm = root.getChild("right_arm");
        this.leftArm = root.getChild("left_arm");
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg = root.getChild("left_leg");
        // The humanoid mesh's hat overlay would not turn with the head here.
        root.getChild("hat").visible = false;
    }

    public static LayerDefinition createBodyLayer() {
        return LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, 64);
    }

    @Override
    public ModelPart root() {
        return this.root;
    }

    /**
     * Arms and legs swing opposite each other with the walk; while charging, both arms are held
     * straight out in front.
     */
    @Override
    public void setupAnim(MinotaurServant entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.head.yRot = netHeadYaw * Mth.DEG_TO_RAD;
        this.head.xRot = headPitch * Mth.DEG_TO_RAD;
        float swing = Mth.cos(limbSwing * 0.6662F) * limbSwingAmount;
        this.rightArm.xRot = entity.isCharging() ? (float) -Math.PI / 2.0F : -swing;
        this.leftArm.xRot = entity.isCharging() ? (float) -Math.PI / 2.0F : swing;
        this.rightLeg.xRot = swing * 1.4F;
        this.leftLeg.xRot = -swing * 1.4F;
    }

    @Override
    public void translateToHand(HumanoidArm side, PoseStack stack) {
        (side == HumanoidArm.LEFT ? this.leftArm : this.rightArm).translateAndRotate(stack);
    }
}
