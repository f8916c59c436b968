/*
 * Builds the ice crystal servant as one upright crystal and, each frame, spins it about the
 * vertical axis by an angle taken from the entity's age; look and limb values are ignored.
 */
package com.jaldatix.goetytwilight.client.model.entity.twilight;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.IceCrystalServant;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

/**
 * The ice crystal: one crystal that turns slowly as it floats.
 */
public class IceCrystalServantModel extends HierarchicalModel<IceCrystalServant> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("ice_crystal_servant"), "main");
    private final ModelPart root;
    private final ModelPart crystal;

    public IceCrystalServantModel(ModelPart root) {
        this.root = root;
        this.crystal = root.getChild("crystal");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // The 4x8x4 box is centred on its pivot at y 16, so the spin turns the crystal about its
        // own middle rather than about an edge.
        mesh.getRoot().addOrReplaceChild("crystal", CubeListBuilder.create().addBox(-2.0F, -4.0F, -2.0F, 4.0F, 8.0F, 4.0F), PartPose.offset(0.0F, 16.0F, 0.0F));
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public ModelPart root() {
        return this.root;
    }

    @Override
    public void setupAnim(IceCrystalServant entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // At 0.1 radian per tick, a full turn takes 2π/0.1, about 63 ticks.
        this.crystal.yRot = ageInTicks * 0.1F;
    }
}
