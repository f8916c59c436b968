/*
 * Builds the mosquito swarm servant's model as one part holding three flat insect quads, and spins
 * that part about the vertical axis over time. The constructor finds the part by the name the
 * layer gives it. setupAnim sets only its yaw and ignores movement and look.
 */
package com.jaldatix.goetytwilight.client.model.entity.twilight;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.MosquitoSwarmServant;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

/**
 * The mosquito swarm: a cloud of insects that whirls round its centre.
 */
public class MosquitoSwarmServantModel extends HierarchicalModel<MosquitoSwarmServant> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("mosquito_swarm_servant"), "main");
    private final ModelPart root;
    private final ModelPart swarm;

    public MosquitoSwarmServantModel(ModelPart root) {
        this.root = root;
        this.swarm = root.getChild("swarm");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // Each box has zero depth, so it renders as a flat 4x4 sprite. The three sit at different
        // offsets around the pivot at y 12, so they trace separate circles as the part turns.
        mesh.getRoot().addOrReplaceChild("swarm", CubeListBuilder.create().addBox(-6.0F, -6.0F, -1.0F, 4.0F, 4.0F, 0.0F).addBox(2.0F, -2.0F, 1.0F, 4.0F, 4.0F, 0.0F).addBox(-3.0F, 2.0F, -3.0F, 4.0F, 4.0F, 0.0F), PartPose.offset(0.0F, 12.0F, 0.0F));
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public ModelPart root() {
        return this.root;
    }

    @Override
    public void setupAnim(MosquitoSwarmServant entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The spin is driven by age alone: at 0.3 radians a tick, one full turn takes about 21
        // ticks (2*PI/0.3).
        this.swarm.yRot = ageInTicks * 0.3F;
    }
}
