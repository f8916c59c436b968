/*
 * Builds and animates the death tome servant: two covers and a block of pages share one pivot 14
 * pixels down. setupAnim swings the covers in opposite directions about the vertical axis on a
 * sine of the entity's age, so the book opens and shuts continuously while the pages stay still.
 * The constructor needs both cover parts by the names createBodyLayer gives them.
 */
package com.jaldatix.goetytwilight.client.model.entity.twilight;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.DeathTomeServant;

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
 * The death tome: a floating book whose two covers flap open and shut about its spine.
 */
public class DeathTomeServantModel extends HierarchicalModel<DeathTomeServant> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("death_tome_servant"), "main");
    private final ModelPart root;
    private final ModelPart leftCover;
    private final ModelPart rightCover;

    public DeathTomeServantModel(ModelPart root) {
        this.root = root;
        this.leftCover = root.getChild("left_cover");
        this.rightCover = root.getChild("right_cover");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The left cover spans x 0 to 6 and the right x -6 to 0, so both hinge at x 0, where their
        // shared pivot sits; rotating about y turns each outward from that edge.
        root.addOrReplaceChild("left_cover", CubeListBuilder.create().addBox(0.0F, -5.0F, -0.5F, 6.0F, 10.0F, 1.0F), PartPose.offset(0.0F, 14.0F, 0.0F));
        root.addOrReplaceChild("right_cover", CubeListBuilder.create().texOffs(16, 0).addBox(-6.0F, -5.0F, -0.5F, 6.0F, 10.0F, 1.0F), PartPose.offset(0.0F, 14.0F, 0.0F));
        root.addOrReplaceChild("pages", CubeListBuilder.create().texOffs(0, 10).addBox(-5.0F, -4.0F, -1.5F, 10.0F, 8.0F, 1.0F), PartPose.offset(0.0F, 14.0F, 0.0F));
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public ModelPart root() {
        return this.root;
    }

    @Override
    public void setupAnim(DeathTomeServant entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // sin runs from -1 to 1, so the angle ranges from 0.2 to 1.0 radians. It starts at 0.6 at
        // age 0 and repeats every 2π/0.2, about 31.4 ticks.
        float open = 0.2F + (Mth.sin(ageInTicks * 0.2F) + 1.0F) * 0.4F;
        this.leftCover.yRot = open;
        this.rightCover.yRot = -open;
    }
}
