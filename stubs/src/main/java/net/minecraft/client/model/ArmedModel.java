// Stand-in for Minecraft (a model with arms that held items are placed in): only what the mod calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.world.entity.HumanoidArm;

public interface ArmedModel {
    /** Moves the pose to the hand of that arm. */
    void translateToHand(HumanoidArm side, PoseStack poseStack);
}
