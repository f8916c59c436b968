/*
 * Builds and spins the stable ice core servant's model. createBodyLayer puts all the geometry in
 * one core part, and the constructor keeps the baked root and that part. setupAnim sets the part's
 * yaw from the entity's age, so the whole piece turns. Look angles and limb swing are ignored.
 */
package com.jaldatix.goetytwilight.client.model.entity.twilight;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.StableIceCoreServant;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

/**
 * The stable ice core: a core block with a ring of ice spikes, all turning as it floats.
 */
public class StableIceCoreServantModel extends HierarchicalModel<StableIceCoreServant> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("stable_ice_core_servant"), "main");
    private final ModelPart root;
    private final ModelPart core;

    public StableIceCoreServantModel(ModelPart root) {
        this.root = root;
        this.core = root.getChild("core");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // Two 16-long bars cross through the cube along X and Z and stick 4 out of each side face.
        // Being in the core part, they turn with it. The pivot at y 12 places the spin axis.
        mesh.getRoot().addOrReplaceChild("core", CubeListBuilder.create().addBox(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F)
                .texOffs(32, 0).addBox(-8.0F, -1.0F, -1.0F, 16.0F, 2.0F, 2.0F).addBox(-1.0F, -1.0F, -8.0F, 2.0F, 2.0F, 16.0F), PartPose.offset(0.0F, 12.0F, 0.0F));
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public ModelPart root() {
        return this.root;
    }

    @Override
    public void setupAnim(StableIceCoreServant entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // At 0.05 radians per tick, a full turn of 2π takes about 126 ticks.
        this.core.yRot = ageInTicks * 0.05F;
    }
}
