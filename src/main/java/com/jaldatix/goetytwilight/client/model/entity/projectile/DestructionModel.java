/*
 * Defines and draws the destruction projectile's single 8-pixel cube, rendered cutout without face
 * culling. create() supplies the mesh, the renderer bakes it under LAYER_LOCATION, and
 * renderToBuffer draws the root with the tint passed in.
 */
package com.jaldatix.goetytwilight.client.model.entity.projectile;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.RenderType;

/**
 * The destruction projectile: one glowing cube, centred on the origin.
 */
public class DestructionModel extends Model {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("destruction"), "main");
    private final ModelPart root;

    public DestructionModel(ModelPart root) {
        super(RenderType::entityCutoutNoCull);
        this.root = root;
    }

    public static LayerDefinition create() {
        MeshDefinition mesh = new MeshDefinition();
        // An 8x8x8 box unwraps to 32 by 16 texels, exactly the texture size given below, so the
        // whole texture maps onto the cube.
        mesh.getRoot().addOrReplaceChild("core", CubeListBuilder.create().addBox(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.ZERO);
        return LayerDefinition.create(mesh, 32, 16);
    }

    @Override
    public void renderToBuffer(PoseStack stack, VertexConsumer consumer, int light, int overlay, int color) {
        // Light, overlay and packed colour go straight to the root part; the model applies no
        // transform of its own.
        this.root.render(stack, consumer, light, overlay, color);
    }
}
