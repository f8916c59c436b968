/*
 * Builds and poses the towerwood borer servant's model. createBodyLayer lays out a head and a body
 * on a 64x32 texture, and the constructor keeps the baked root and the head found by name.
 * setupAnim points that head along the look each frame, and root() gives HierarchicalModel the
 * tree to render.
 */
package com.jaldatix.goetytwilight.client.model.entity.twilight;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.TowerwoodBorerServant;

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
 * The towerwood borer: a head that follows the look and a body.
 */
public class TowerwoodBorerServantModel extends HierarchicalModel<TowerwoodBorerServant> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("towerwood_borer_servant"), "main");
    private final ModelPart root;
    private final ModelPart head;

    public TowerwoodBorerServantModel(ModelPart root) {
        this.root = root;
        this.head = root.getChild("head");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Both parts pivot at (0, 19, -5). The head box reaches z -6 to 0 and the body box z 0 to
        // 12, so the head is joined to the body's front face.
        root.addOrReplaceChild("head", CubeListBuilder.create().addBox(-4.0F, -4.0F, -6.0F, 8.0F, 8.0F, 6.0F), PartPose.offset(0.0F, 19.0F, -5.0F));
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 14).addBox(-5.0F, -5.0F, 0.0F, 10.0F, 9.0F, 12.0F), PartPose.offset(0.0F, 19.0F, -5.0F));
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public ModelPart root() {
        return this.root;
    }

    @Override
    public void setupAnim(TowerwoodBorerServant entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // netHeadYaw and headPitch are in degrees and ModelPart rotations are in radians: a 30
        // degree pitch becomes about 0.524.
        this.head.yRot = netHeadYaw * Mth.DEG_TO_RAD;
        this.head.xRot = headPitch * Mth.DEG_TO_RAD;
    }
}
