package com.jaldatix.goetytwilight.client.renderer.entity.projectile;

import com.jaldatix.goetytwilight.common.entities.projectile.PhantomAxeEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws the thrown tool itself, tumbling. Until the synced stack arrives the stack is empty, and
 * the default axe is drawn instead.
 */
public class PhantomAxeRenderer extends EntityRenderer<PhantomAxeEntity> {
    private static final ResourceLocation BLOCK_ATLAS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");

    private final ItemRenderer itemRenderer;

    public PhantomAxeRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = Minecraft.getInstance().getItemRenderer();
    }

    @Override
    public void render(PhantomAxeEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource buffer, int light) {
        renderSpinningItem(this.itemRenderer, entity, entity.getItem().isEmpty() ? PhantomAxeEntity.getDefaultAxe() : entity.getItem(), partialTicks, stack, buffer, light);
        super.render(entity, entityYaw, partialTicks, stack, buffer, light);
    }

    @Override
    public ResourceLocation getTextureLocation(PhantomAxeEntity entity) {
        return BLOCK_ATLAS;
    }

    /**
     * Turns the item side-on to its flight yaw, then tumbles it end over end by the spin the entity
     * keeps in its pitch. The spin is eased across its wrap from 340 to 0 degrees, so it never runs
     * backwards. PhantomPickRenderer draws its tool the same way.
     */
    static void renderSpinningItem(ItemRenderer itemRenderer, Entity entity, ItemStack item, float partialTicks, PoseStack stack, MultiBufferSource buffer, int light) {
        stack.pushPose();
        stack.mulPose(Axis.YP.rotationDegrees(entity.yRotO + partialTicks * Mth.wrapDegrees(entity.getYRot() - entity.yRotO) - 90.0F));
        stack.mulPose(Axis.ZP.rotationDegrees(-(entity.xRotO + partialTicks * Mth.wrapDegrees(entity.getXRot() - entity.xRotO))));
        itemRenderer.renderStatic(item, ItemDisplayContext.GROUND, light, OverlayTexture.NO_OVERLAY, stack, buffer, entity.level(), entity.getId());
        stack.popPose();
    }
}
