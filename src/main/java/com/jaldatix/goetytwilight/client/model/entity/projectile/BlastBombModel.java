/*
 * Defines and draws the blast bomb's mesh: create() describes an 8-pixel cube with a small fuse
 * above it on a 32x32 texture. The renderer bakes that definition under LAYER_LOCATION and passes
 * the result to the constructor, and renderToBuffer draws the whole root with the tint it is
 * given.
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
 * The blast bomb: a cube of charge with a fuse on top, centred on the origin.
 */
public class BlastBombModel extends Model {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("blast_bomb"), "main");
    private final ModelPart root;

    public BlastBombModel(ModelPart root) {
        super(RenderType::entityCutoutNoCull);
        this.root = root;
    }

    public static LayerDefinition create() {
        MeshDefinition mesh = new MeshDefinition();
        // The cube's UV footprint is 32 by 16, so the fuse's texture starts at row 16. The fuse
        // runs from y -7 to -4, meeting the cube's top face at y -4.
        mesh.getRoot().addOrReplaceChild("bomb", CubeListBuilder.create().addBox(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F).texOffs(0, 16).addBox(-1.0F, -7.0F, -1.0F, 2.0F, 3.0F, 2.0F), PartPose.ZERO);
        return LayerDefinition.create(mesh, 32, 32);
    }

    @Override
    public void renderToBuffer(PoseStack stack, VertexConsumer consumer, int light, int overlay, int color) {
        this.root.render(stack, consumer, light, overlay, color);
    }
}
