/*
 * Builds a wolf mesh of head, body, tail and four legs and animates it for any living entity type,
 * so more than one wolf servant can share it; HostileWolfServantModel reuses both create and this
 * animation. The constructor looks parts up by the names create gives them, so renaming a part
 * means changing both. setupAnim turns the head to the look, trots the legs in diagonal pairs and
 * sets the tail angle.
 */
package com.jaldatix.goetytwilight.client.model.entity.twilight;

import com.jaldatix.goetytwilight.GoetyTwilight;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

/**
 * A wolf's head, body, legs and tail, shared by the hostile wolf servants.
 */
public class GenericHostileWolfModel<T extends LivingEntity> extends HierarchicalModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("generic_hostile_wolf"), "main");
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart tail;
    /**
     * Indexed 0 to 3 in the same order create names them, leg0 to leg3.
     */
    private final ModelPart[] legs = new ModelPart[4];

    public GenericHostileWolfModel(ModelPart root) {
        this.root = root;
        this.head = root.getChild("head");
        this.tail = root.getChild("tail");
        for (int i = 0; i < 4; i++) {
            this.legs[i] = root.getChild("leg" + i);
        }
    }

    public static LayerDefinition create() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("head", CubeListBuilder.create().addBox(-3.0F, -3.0F, -4.0F, 6.0F, 6.0F, 4.0F), PartPose.offset(0.0F, 13.5F, -7.0F));
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(18, 14).addBox(-3.0F, -3.0F, -7.0F, 6.0F, 6.0F, 14.0F), PartPose.offset(0.0F, 14.0F, 0.0F));
        root.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(9, 18).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 8.0F, 2.0F), PartPose.offset(0.0F, 12.0F, 7.0F));
        for (int i = 0; i < 4; i++) {
            // Even indices sit at x -1.5 and odd ones at 1.5, while indices 0 and 1 sit at z 6 and
            // 2 and 3 at z -5. So leg0 and leg3 are diagonal opposites, as are leg1 and leg2.
            root.addOrReplaceChild("leg" + i, CubeListBuilder.create().texOffs(0, 18).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 8.0F, 2.0F),
                    PartPose.offset(i % 2 == 0 ? -1.5F : 1.5F, 16.0F, i < 2 ? 6.0F : -5.0F));
        }
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public ModelPart root() {
        return this.root;
    }

    /**
     * ageInTicks carries the tail angle in radians: the renderer's getBob returns it in place of
     * the age.
     */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.head.yRot = netHeadYaw * Mth.DEG_TO_RAD;
        this.head.xRot = headPitch * Mth.DEG_TO_RAD;
        this.tail.xRot = ageInTicks;
        // Legs 0 and 3 take phase 0 and legs 1 and 2 take phase π. Swing is scaled by
        // limbSwingAmount, so a still wolf has every leg at angle 0.
        for (int i = 0; i < 4; i++) {
            // Diagonal legs move together.
            this.legs[i].xRot = Mth.cos(limbSwing * 0.6662F + (i == 0 || i == 3 ? 0.0F : (float) Math.PI)) * 1.4F * limbSwingAmount;
        }
    }
}
