/*
 * Renders the phantom pick projectile by handing an item stack to PhantomAxeRenderer's shared
 * spinning-item routine, then runs the base entity render. The item renderer is fetched once at
 * construction and reused on every frame.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.projectile;

import com.jaldatix.goetytwilight.common.entities.projectile.PhantomPickEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the thrown pick tumbling as PhantomAxeRenderer draws the axe; the default pick stands in
 * until the synced stack arrives.
 */
public class PhantomPickRenderer extends EntityRenderer<PhantomPickEntity> {
    /**
     * Item sprites sit on the block atlas, so this is the texture reported to the base class; the
     * drawing itself goes through the item renderer.
     */
    private static final ResourceLocation BLOCK_ATLAS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");

    private final ItemRenderer itemRenderer;

    public PhantomPickRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Cached once from the client instance so each render call reuses the same item renderer.
        this.itemRenderer = Minecraft.getInstance().getItemRenderer();
    }

    @Override
    public void render(PhantomPickEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource buffer, int light) {
        // An empty stack would draw nothing, so the default pick fills in. partialTicks is passed
        // on so the spin is interpolated between ticks.
        PhantomAxeRenderer.renderSpinningItem(this.itemRenderer, entity, entity.getItem().isEmpty() ? PhantomPickEntity.getDefaultPick() : entity.getItem(), partialTicks, stack, buffer, light);
        super.render(entity, entityYaw, partialTicks, stack, buffer, light);
    }

    @Override
    public ResourceLocation getTextureLocation(PhantomPickEntity entity) {
        return BLOCK_ATLAS;
    }
}
