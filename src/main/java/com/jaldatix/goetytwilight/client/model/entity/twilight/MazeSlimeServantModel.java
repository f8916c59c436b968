/*
 * Defines the maze slime servant's model as a single cube on the root and never poses it, so any
 * size or motion must come from whoever renders it.
 */
package com.jaldatix.goetytwilight.client.model.entity.twilight;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.MazeSlimeServant;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

/**
 * The maze slime: one cube a block wide at size 1. The renderer scales it by the slime's size.
 */
public class MazeSlimeServantModel extends HierarchicalModel<MazeSlimeServant> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("maze_slime_servant"), "main");
    private final ModelPart root;

    public MazeSlimeServantModel(ModelPart root) {
        // No parts are looked up here, since rendering the root draws the one cube.
        this.root = root;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // An 8x8x8 box spanning y 16 to 24, so its base rests on the model's ground line. Its
        // texture starts at 0,0 because no offset is set.
        mesh.getRoot().addOrReplaceChild("cube", CubeListBuilder.create().addBox(-4.0F, 16.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.ZERO);
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public ModelPart root() {
        return this.root;
    }

    /**
     * A slime has no moving parts.
     */
    @Override
    public void setupAnim(MazeSlimeServant entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }
}
