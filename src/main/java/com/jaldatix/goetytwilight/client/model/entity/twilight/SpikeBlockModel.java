/*
 * Defines the spiked block as one part and draws it. create lays out the geometry, and the baked
 * result arrives in the constructor as root. renderToBuffer renders that root with the pose,
 * light, overlay and colour the caller gives. The class extends Model rather than an entity model,
 * so nothing animates it.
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
 * The goblin's spiked block, at the end of its chain: a cube with a spike out of each face, centred
 * on the origin.
 */
public class SpikeBlockModel extends Model {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("spike_block"), "main");
    private final ModelPart root;

    public SpikeBlockModel(ModelPart root) {
        // Cutout drops fully transparent texels, and no-cull also draws back faces.
        super(RenderType::entityCutoutNoCull);
        this.root = root;
    }

    public static LayerDefinition create() {
        MeshDefinition mesh = new MeshDefinition();
        // Each spike is one 12-long bar through the centre, running from -6 to 6, so it pokes 2
        // past both opposite faces of the 8-wide cube. The three bars share the texture offset (0,
        // 16).
        mesh.getRoot().addOrReplaceChild("block", CubeListBuilder.create().addBox(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F)
                .texOffs(0, 16).addBox(-1.0F, -6.0F, -1.0F, 2.0F, 12.0F, 2.0F).addBox(-6.0F, -1.0F, -1.0F, 12.0F, 2.0F, 2.0F).addBox(-1.0F, -1.0F, -6.0F, 2.0F, 2.0F, 12.0F), PartPose.ZERO);
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public void renderToBuffer(PoseStack stack, VertexConsumer consumer, int light, int overlay, int color) {
        this.root.render(stack, consumer, light, overlay, color);
    }
}
