// Stand-in for Twilight Forest (draws a projectile as one flat square of a texture): only what the mod calls.
package twilightforest.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.Projectile;

public class CustomProjectileTextureRenderer extends EntityRenderer<Projectile> {
    private final ResourceLocation texture;

    public CustomProjectileTextureRenderer(EntityRendererProvider.Context context, ResourceLocation texture) {
        super(context);
        this.texture = texture;
    }

    /** A half-block square of the entity's texture, centred on the projectile (no camera here to turn it to). */
    @Override
    public void render(Projectile entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource,
            int packedLight) {
        VertexConsumer consumer = bufferSource.getBuffer(RenderType.entityCutoutNoCull(getTextureLocation(entity)));
        PoseStack.Pose pose = poseStack.last();
        // x, y, u, v of each corner.
        float[][] corners = {{-0.25F, 0.0F, 0.0F, 1.0F}, {0.25F, 0.0F, 1.0F, 1.0F}, {0.25F, 0.5F, 1.0F, 0.0F}, {-0.25F, 0.5F, 0.0F, 0.0F}};
        for (float[] corner : corners) {
            consumer.addVertex(pose, corner[0], corner[1], 0.0F).setColor(-1).setUv(corner[2], corner[3])
                    .setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight).setNormal(pose, 0.0F, 0.0F, 1.0F);
        }
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(Projectile entity) {
        return texture;
    }
}
