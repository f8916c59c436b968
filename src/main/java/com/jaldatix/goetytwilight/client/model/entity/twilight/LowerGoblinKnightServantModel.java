/*
 * Builds and poses the lower goblin knight servant's model from a head, a body with an armour
 * shell nested in it, and two legs. createBodyLayer defines the part names that the constructor
 * then looks up, so a part renamed in one place breaks the other. On each frame setupAnim turns
 * the head toward the look and swings the legs in opposite phase with the walk. It also shows the
 * armour shell only when the entity reports that it has armour.
 */
package com.jaldatix.goetytwilight.client.model.entity.twilight;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.LowerGoblinKnightServant;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * The lower goblin knight, which carries the upper one: a head, a body with its armour and two
 * legs. The armour shows only while the servant has it.
 */
public class LowerGoblinKnightServantModel extends HierarchicalModel<LowerGoblinKnightServant> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("lower_goblin_knight_servant"), "main");
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart armor;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    public LowerGoblinKnightServantModel(ModelPart root) {
        this.root = root;
        this.head = root.getChild("head");
        // The armour is a child of the body, so it has to be reached through the body, and it
        // follows the body's pose.
        this.armor = root.getChild("body").getChild("armor");
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg = root.getChild("left_leg");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("head", CubeListBuilder.create().addBox(-3.0F, -6.0F, -3.0F, 6.0F, 6.0F, 6.0F), PartPose.offset(0.0F, 12.0F, -3.0F));
        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 12).addBox(-4.0F, 0.0F, -3.0F, 8.0F, 6.0F, 6.0F), PartPose.offset(0.0F, 12.0F, 0.0F));
        // This is the same box as the body, inflated by 0.5 on every side so it fits over it, and
        // it takes its own texture from 28,12.
        body.addOrReplaceChild("armor", CubeListBuilder.create().texOffs(28, 12).addBox(-4.0F, 0.0F, -3.0F, 8.0F, 6.0F, 6.0F, new CubeDeformation(0.5F)), PartPose.ZERO);
        // The legs hang from y 18 and are 6 tall, so their ends reach y 24, the model's ground
        // line.
        root.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(0, 24).addBox(-1.5F, 0.0F, -1.5F, 3.0F, 6.0F, 3.0F), PartPose.offset(-2.5F, 18.0F, 0.0F));
        root.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(0, 24).mirror().addBox(-1.5F, 0.0F, -1.5F, 3.0F, 6.0F, 3.0F), PartPose.offset(2.5F, 18.0F, 0.0F));
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public ModelPart root() {
        return this.root;
    }

    @Override
    public void setupAnim(LowerGoblinKnightServant entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.head.yRot = netHeadYaw * Mth.DEG_TO_RAD;
        this.head.xRot = headPitch * Mth.DEG_TO_RAD;
        // With limbSwing 0 and limbSwingAmount 1, cos gives 1 and the right leg tilts 1.4 radians.
        // Standing still (amount 0) leaves both legs straight.
        this.rightLeg.xRot = Mth.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        this.leftLeg.xRot = -this.rightLeg.xRot;
        // This is set on every call because one model instance draws every entity of its renderer.
        // Without it, the value left by the previous entity would carry over.
        this.armor.visible = entity.hasArmor();
    }
}
