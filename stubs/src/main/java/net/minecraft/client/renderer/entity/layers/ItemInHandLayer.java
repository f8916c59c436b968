// Stand-in for Minecraft (draws the items a living entity holds, in its model's hands): only what the mod calls.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import org.joml.Quaternionf;

public class ItemInHandLayer<T extends LivingEntity, M extends EntityModel<T> & ArmedModel> extends RenderLayer<T, M> {
    private final ItemInHandRenderer itemInHandRenderer;

    public ItemInHandLayer(RenderLayerParent<T, M> renderer, ItemInHandRenderer itemInHandRenderer) {
        super(renderer);
        this.itemInHandRenderer = itemInHandRenderer;
    }

    /** The main hand is the right one unless the mob is left-handed. */
    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, T entity, float limbSwing,
            float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // Minecraft asks the entity's getMainArm(); here only a mob's left-handed flag counts, so
        // any other living entity, such as a left-handed player, is drawn right-handed.
        boolean rightHanded = !(entity instanceof Mob mob && mob.isLeftHanded());
        ItemStack right = rightHanded ? entity.getMainHandItem() : entity.getOffhandItem();
        ItemStack left = rightHanded ? entity.getOffhandItem() : entity.getMainHandItem();
        if (left.isEmpty() && right.isEmpty()) {
            return;
        }
        poseStack.pushPose();
        if (getParentModel().young) {
            poseStack.translate(0.0F, 0.75F, 0.0F);
            poseStack.scale(0.5F, 0.5F, 0.5F);
        }
        renderArmWithItem(entity, right, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, HumanoidArm.RIGHT, poseStack, bufferSource, packedLight);
        renderArmWithItem(entity, left, ItemDisplayContext.THIRD_PERSON_LEFT_HAND, HumanoidArm.LEFT, poseStack, bufferSource, packedLight);
        poseStack.popPose();
    }

    protected void renderArmWithItem(LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext, HumanoidArm arm,
            PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        if (stack.isEmpty()) {
            return;
        }
        poseStack.pushPose();
        getParentModel().translateToHand(arm, poseStack);
        // From the shoulder pivot down the arm to the hand, the item pointing forward.
        poseStack.mulPose(new Quaternionf().rotationX((float) Math.toRadians(-90.0)));
        poseStack.mulPose(new Quaternionf().rotationY((float) Math.toRadians(180.0)));
        boolean leftHand = arm == HumanoidArm.LEFT;
        poseStack.translate((leftHand ? -1 : 1) / 16.0F, 0.125F, -0.625F);
        itemInHandRenderer.renderItem(entity, stack, displayContext, leftHand, poseStack, bufferSource, packedLight);
        poseStack.popPose();
    }
}
