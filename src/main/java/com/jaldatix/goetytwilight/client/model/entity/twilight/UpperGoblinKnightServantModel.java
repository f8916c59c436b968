/*
 * Builds and poses the upper goblin knight servant's legless body. createBodyLayer defines a head,
 * a body and both arms on a 64x32 texture, and the constructor keeps the baked root and looks up
 * the head and arms by name. setupAnim turns only the head toward the look. The arms sit in
 * protected fields but are not moved here, so they keep their built pose unless other code sets
 * them.
 */
package com.jaldatix.goetytwilight.client.model.entity.twilight;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.UpperGoblinKnightServant;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * The upper goblin knight, which rides the lower one: a head, a body and two arms, no legs.
 */
public class UpperGoblinKnightServantModel extends HierarchicalModel<UpperGoblinKnightServant> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("upper_goblin_knight_servant"), "main");
    private final ModelPart root;
    private final ModelPart head;
    protected final ModelPart rightArm;
    protected final ModelPart leftArm;

    public UpperGoblinKnightServantModel(ModelPart root) {
        this.root = root;
        this.head = root.getChild("head");
        this.rightArm = root.getChild("right_arm");
        this.leftArm = root.getChild("left_arm");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Head and body share the pivot at y 12. With Y pointing down, the head box runs from 4 to
        // 12 and the body from 12 to 20.
        root.addOrReplaceChild("head", CubeListBuilder.create().addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.offset(0.0F, 12.0F, 0.0F));
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 16).addBox(-4.0F, 0.0F, -2.0F, 8.0F, 8.0F, 4.0F), PartPose.offset(0.0F, 12.0F, 0.0F));
        root.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(40, 16).addBox(-3.0F, -2.0F, -2.0F, 4.0F, 10.0F, 4.0F), PartPose.offset(-5.0F, 14.0F, 0.0F));
        // The arms hang from y 14 at x ±5, their boxes spanning x -8 to -4 and 4 to 8 beside the
        // body's -4 to 4. mirror() lets the left arm reuse the right arm's texture at (40, 16),
        // flipped.
        root.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(40, 16).mirror().addBox(-1.0F, -2.0F, -2.0F, 4.0F, 10.0F, 4.0F), PartPose.offset(5.0F, 14.0F, 0.0F));
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public ModelPart root() {
        return this.root;
    }

    @Override
    public void setupAnim(UpperGoblinKnightServant entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The look angles are converted from degrees to radians: a pitch of -30 degrees, looking
        // up, becomes about -0.524.
        this.head.yRot = netHeadYaw * Mth.DEG_TO_RAD;
        this.head.xRot = headPitch * Mth.DEG_TO_RAD;
    }
}
