/*
 * Renders the minoshroom servant on the humanoid mob renderer, choosing both its skin and its
 * decorative blocks from the entity's variant. getTextureLocation maps the variant to a texture,
 * and the nested layer maps the same variant to a block state, drawing three copies of it on the
 * back and head of grown, visible servants. Both switches fall back to the red mushroom look for
 * any variant they do not name.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.client.model.entity.twilight.NewMinoshroomServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.MinoshroomServant;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import twilightforest.TwilightForestMod;

@OnlyIn(Dist.CLIENT)
public class NewMinoshroomServantRenderer extends HumanoidMobRenderer<MinoshroomServant, NewMinoshroomServantModel> {
    /**
     * Default skin for any variant the switch does not name; the other five come from this mod's
     * own texture folder.
     */
    private static final ResourceLocation MINOSHROOM_TEXTURE = TwilightForestMod.getModelTexture("minoshroomtaur.png");
    private static final ResourceLocation WITHER_TEXTURE = GoetyTwilight.location("textures/entity/minoshroom_servant/new_minoshroom_wither.png");
    private static final ResourceLocation CRIMSON_TEXTURE = GoetyTwilight.location("textures/entity/minoshroom_servant/new_minoshroom_crimson.png");
    private static final ResourceLocation WARPED_TEXTURE = GoetyTwilight.location("textures/entity/minoshroom_servant/new_minoshroom_warped.png");
    private static final ResourceLocation FLOWER_TEXTURE = GoetyTwilight.location("textures/entity/minoshroom_servant/new_minoshroom_flower.png");
    private static final ResourceLocation BROWN_TEXTURE = GoetyTwilight.location("textures/entity/minoshroom_servant/new_minoshroom_brown.png");

    public NewMinoshroomServantRenderer(EntityRendererProvider.Context context) {
        super(context, new NewMinoshroomServantModel(context.bakeLayer(NewMinoshroomServantModel.LAYER_LOCATION)), 0.5F);
        this.addLayer(new LayerMinoshroomMushroom(this));
        this.addLayer(new ItemInHandLayer<>(this, context.getItemInHandRenderer()));
    }

    @Override
    public ResourceLocation getTextureLocation(MinoshroomServant entity) {
        return switch (entity.getVariant()) {
            case WITHER -> WITHER_TEXTURE;
            case CRIMSON -> CRIMSON_TEXTURE;
            case WARPED -> WARPED_TEXTURE;
            case FLOWER -> FLOWER_TEXTURE;
            case BROWN -> BROWN_TEXTURE;
            default -> MINOSHROOM_TEXTURE;
        };
    }

    /**
     * Block layer drawn after the body; each placement starts from the entity's model space, where
     * the y axis points down.
     */
    static class LayerMinoshroomMushroom extends RenderLayer<MinoshroomServant, NewMinoshroomServantModel> {

        public LayerMinoshroomMushroom(RenderLayerParent<MinoshroomServant, NewMinoshroomServantModel> renderer) {
            super(renderer);
        }

        @Override
        public void render(PoseStack ms, MultiBufferSource buffers, int light, MinoshroomServant living, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
            // Babies and invisible servants get no blocks; this check does not affect the body
            // itself.
            if (!living.isBaby() && !living.isInvisible()) {
                BlockRenderDispatcher blockRenderer = Minecraft.getInstance().getBlockRenderer();
                BlockState blockState = getVariantBlockState(living);

                // Overlay with a zero white flash, so the blocks carry only the body's hurt and
                // death tint.
                int overlay = LivingEntityRenderer.getOverlayCoords(living, 0.0F);

                // 第一个蘑菇
                ms.pushPose();
                // First block: move to a point on the back, then turn it -48 degrees around the
                // vertical axis.
                ms.translate(0.2D, -0.35D, 0.50D);
                ms.mulPose(Axis.YP.rotationDegrees(-48.0F));
                // Flip x and y back to block orientation, then shift by half a block, because
                // renderSingleBlock draws the 0..1 cube from its corner; after the shift it spans
                // -0.5..0.5, centred on the chosen point.
                ms.scale(-1.0F, -1.0F, 1.0F);
                ms.translate(-0.5D, -0.5D, -0.5D);

                blockRenderer.renderSingleBlock(blockState, ms, buffers, light, overlay);
                ms.popPose();

                // 第二个蘑菇
                ms.pushPose();
                // Second block starts at the first anchor, then steps 0.1 and -0.6 in a frame
                // turned 42 degrees so it sits beside the first; the extra -48 turn leaves it at a
                // net -6 degrees.
                ms.translate(0.2D, -0.35D, 0.50D);
                ms.mulPose(Axis.YP.rotationDegrees(42.0F));
                ms.translate(0.1D, 0.0D, -0.6D);
                ms.mulPose(Axis.YP.rotationDegrees(-48.0F));
                ms.scale(-1.0F, -1.0F, 1.0F);
                ms.translate(-0.5D, -0.5D, -0.5D);
                blockRenderer.renderSingleBlock(blockState, ms, buffers, light, overlay);
                ms.popPose();

                // 头部蘑菇
                ms.pushPose();
                // Head block follows the head part's pivot and rotation, so it turns and tilts
                // with the head.
                this.getParentModel().head.translateAndRotate(ms);
                // Negative y raises it 1.10 above the head pivot in this flipped space.
                ms.translate(0.0D, -1.10D, 0.05D);
                ms.mulPose(Axis.YP.rotationDegrees(-78.0F));
                ms.scale(-1.0F, -1.0F, 1.0F);
                ms.translate(-0.5D, -0.5D, -0.5D);
                blockRenderer.renderSingleBlock(blockState, ms, buffers, light, overlay);
                ms.popPose();
            }
        }

        /**
         * Same variant cases as getTextureLocation, with the red mushroom as the default to match
         * the default skin.
         */
        private static BlockState getVariantBlockState(MinoshroomServant living) {
            return switch (living.getVariant()) {
                case WITHER -> Blocks.WITHER_ROSE.defaultBlockState();
                case CRIMSON -> Blocks.CRIMSON_FUNGUS.defaultBlockState();
                case WARPED -> Blocks.WARPED_FUNGUS.defaultBlockState();
                case FLOWER -> Blocks.DANDELION.defaultBlockState();
                case BROWN -> Blocks.BROWN_MUSHROOM.defaultBlockState();
                default -> Blocks.RED_MUSHROOM.defaultBlockState();
            };
        }
    }
}
