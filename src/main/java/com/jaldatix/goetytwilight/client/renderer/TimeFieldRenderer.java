package com.jaldatix.goetytwilight.client.renderer;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.Polarice3.Goety.utils.WandUtil;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Draws the time field of a Time Bomb cast: a translucent sphere around the caster as wide as the
 * area whose blocks the spell ticks, its texture drifting round with the caster's age. The caller
 * ends the batch.
 */
public class TimeFieldRenderer {
    private static final ResourceLocation TEXTURE = ResourceLocation
            .fromNamespaceAndPath("twilightforest", "textures/environment/sparkles.png");
    private static final int STACKS = 16;
    private static final int SLICES = 32;

    /**
     * Draws nothing when the stack is not a focus.
     */
    public static void renderTimeField(Player player, float partialTicks, PoseStack poseStack,
            MultiBufferSource.BufferSource bufferSource, ItemStack focusStack) {
        if (!(focusStack.getItem() instanceof MagicFocus focus)) {
            return;
        }
        // The reach TimeBombSpell ticks blocks in: 16, plus the spell's radius, plus 2 per Radius
        // level on the caster's focus.
        float radius = (float) (16 + focus.getSpell().defaultStats().getRadius()
                + WandUtil.getLevels(ModEnchantments.RADIUS, player) * 2);
        float scroll = (player.tickCount + partialTicks) * 0.002F;

        // Vertices are given relative to the camera, as entities are drawn.
        Vec3 camera = Minecraft.getInstance().gameRenderer.getMainCamera().getPosition();
        Vec3 center = player.getPosition(partialTicks);
        poseStack.pushPose();
        poseStack.translate(center.x - camera.x, center.y - camera.y, center.z - camera.z);
        PoseStack.Pose pose = poseStack.last();
        // This type draws both faces, so the field shows from inside as well.
        VertexConsumer consumer = bufferSource.getBuffer(RenderType.entityTranslucent(TEXTURE));
        for (int stack = 0; stack < STACKS; stack++) {
            for (int slice = 0; slice < SLICES; slice++) {
                vertex(consumer, pose, radius, stack, slice, scroll);
                vertex(consumer, pose, radius, stack + 1, slice, scroll);
                vertex(consumer, pose, radius, stack + 1, slice + 1, scroll);
                vertex(consumer, pose, radius, stack, slice + 1, scroll);
            }
        }
        poseStack.popPose();
    }

    /**
     * One corner of the sphere's grid: stacks run from the top pole down, slices round the
     * vertical axis. The texture repeats eight times round and four times down.
     */
    private static void vertex(VertexConsumer consumer, PoseStack.Pose pose, float radius, int stack, int slice,
            float scroll) {
        float polar = (float) Math.PI * stack / STACKS;
        float azimuth = (float) Math.PI * 2.0F * slice / SLICES;
        float x = Mth.sin(polar) * Mth.cos(azimuth);
        float y = Mth.cos(polar);
        float z = Mth.sin(polar) * Mth.sin(azimuth);
        consumer.addVertex(pose, x * radius, y * radius, z * radius)
                .setColor(0.9F, 0.8F, 0.4F, 0.25F)
                .setUv(8.0F * slice / SLICES + scroll, 4.0F * stack / STACKS)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(LightTexture.pack(15, 15))
                .setNormal(pose, -x, -y, -z);
    }
}
