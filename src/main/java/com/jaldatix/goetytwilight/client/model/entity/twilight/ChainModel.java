/*
 * Defines and draws a single chain link as its own model. create() gives the mesh, and
 * renderToBuffer draws the whole root, cutout and unculled, with the tint it receives.
 */
package com.jaldatix.goetytwilight.client.model.entity.twilight;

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
 * One link of the goblin's chain, centred on the origin.
 */
public class ChainModel extends Model {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("chain"), "main");
    private final ModelPart root;

    public ChainModel(ModelPart root) {
        super(RenderType::entityCutoutNoCull);
        this.root = root;
    }

    public static LayerDefinition create() {
        MeshDefinition mesh = new MeshDefinition();
        // The link is 3 by 3 by 1 pixels, so its UV footprint is 8 by 4 texels, starting at (0,
        // 16) on the 64x32 texture.
        mesh.getRoot().addOrReplaceChild("link", CubeListBuilder.create().texOffs(0, 16).addBox(-1.5F, -1.5F, -0.5F, 3.0F, 3.0F, 1.0F), PartPose.ZERO);
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public void renderToBuffer(PoseStack stack, VertexConsumer consumer, int light, int overlay, int color) {
        // The link has a zero pose, so its placement and turn come entirely from the PoseStack
        // passed in.
        this.root.render(stack, consumer, light, overlay, color);
    }
}
