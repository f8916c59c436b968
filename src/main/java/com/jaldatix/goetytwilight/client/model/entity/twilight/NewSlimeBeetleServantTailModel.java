package com.jaldatix.goetytwilight.client.model.entity.twilight;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.SlimeBeetleServant;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.util.Mth;

/**
 * The slime beetle's tail, raised over its back with the slime ball at its end. It is its own
 * layer so the renderer can draw it translucently apart from the body.
 */
public class NewSlimeBeetleServantTailModel extends HierarchicalModel<SlimeBeetleServant> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("new_slime_beetle_servant"), "tail");
    private final ModelPart root;
    private final ModelPart tail;

    public NewSlimeBeetleServantTailModel(ModelPart root) {
        this.root = root;
        this.tail = root.getChild("tail");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("tail", CubeListBuilder.create().addBox(-2.0F, -12.0F, -2.0F, 4.0F, 12.0F, 4.0F)
                .texOffs(16, 0).addBox(-4.0F, -20.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.offset(0.0F, 15.0F, 6.0F));
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public ModelPart root() {
        return this.root;
    }

    /**
     * The tail sways slowly from side to side and bobs as the beetle walks.
     */
    @Override
    public void setupAnim(SlimeBeetleServant entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.tail.zRot = Mth.sin(ageInTicks * 0.1F) * 0.1F;
        this.tail.xRot = Mth.cos(limbSwing * 0.6662F) * 0.2F * limbSwingAmount;
    }

    public void renderTail(PoseStack stack, VertexConsumer consumer, int light, int overlay, int color) {
        this.tail.render(stack, consumer, light, overlay, color);
    }
}
