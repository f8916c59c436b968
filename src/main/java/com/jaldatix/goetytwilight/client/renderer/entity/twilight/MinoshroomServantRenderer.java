/*
 * Renders the minoshroom servant by its variant. getTextureLocation maps the variant to a body
 * texture, and LayerMinoshroomMushroom maps the same variant to a block state drawn on the back
 * and the head. Both switches fall back to the red minoshroom defaults for any variant they do not
 * name. The layer is added in the constructor, after HumanoidMobRenderer's own layers, and draws
 * inside the living-entity pose, so its offsets are in the model's Y-down space.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.client.model.entity.twilight.MinoshroomServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.MinoshroomServant;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import twilightforest.TwilightForestMod;

/**
 * Classic minoshroom servant renderer, used when the Jappa pack is off. Like
 * NewMinoshroomServantRenderer it picks its texture and the blocks on its back and head from the
 * variant; the variant textures are made for the classic model.
 */
public class MinoshroomServantRenderer extends HumanoidMobRenderer<MinoshroomServant, MinoshroomServantModel> {
    /**
     * Twilight Forest's own texture, used for the default variant.
     */
    private static final ResourceLocation MINOSHROOM_TEXTURE = TwilightForestMod.getModelTexture("minoshroomtaur.png");
    /**
     * The variant textures live in this mod's namespace, in the minoshroom_servant folder.
     */
    private static final ResourceLocation WITHER_TEXTURE = GoetyTwilight.location("textures/entity/minoshroom_servant/minoshroom_wither.png");
    private static final ResourceLocation CRIMSON_TEXTURE = GoetyTwilight.location("textures/entity/minoshroom_servant/minoshroom_crimson.png");
    private static final ResourceLocation WARPED_TEXTURE = GoetyTwilight.location("textures/entity/minoshroom_servant/minoshroom_warped.png");
    private static final ResourceLocation FLOWER_TEXTURE = GoetyTwilight.location("textures/entity/minoshroom_servant/minoshroom_flower.png");
    private static final ResourceLocation BROWN_TEXTURE = GoetyTwilight.location("textures/entity/minoshroom_servant/minoshroom_brown.png");

    public MinoshroomServantRenderer(EntityRendererProvider.Context context) {
        super(context, new MinoshroomServantModel(context.bakeLayer(MinoshroomServantModel.LAYER_LOCATION)), 0.625F);
        this.addLayer(new LayerMinoshroomMushroom(this));
    }

    @Override
    public ResourceLocation getTextureLocation(MinoshroomServant entity) {
        // Any variant not named below, the base one included, gets the red minoshroom texture.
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
     * The variant's block twice on the back and once on the head, placed as in
     * NewMinoshroomServantRenderer; babies and invisible servants get none.
     */
    static class LayerMinoshroomMushroom extends RenderLayer<MinoshroomServant, MinoshroomServantModel> {

        LayerMinoshroomMushroom(RenderLayerParent<MinoshroomServant, MinoshroomServantModel> renderer) {
            super(renderer);
        }

        /**
         * Called each frame after the body is drawn, with ms already in the model's flipped space,
         * where negative Y points up.
         */
        @Override
        public void render(PoseStack ms, MultiBufferSource buffers, int light, MinoshroomServant living, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
            // Returning before any push leaves the pose stack untouched.
            if (living.isBaby() || living.isInvisible()) {
                return;
            }
            // Kept in step with getTextureLocation so each variant's block matches its body
            // texture; unnamed variants fall back to the red mushroom, as the texture does.
            BlockState blockState = switch (living.getVariant()) {
                case WITHER -> Blocks.WITHER_ROSE.defaultBlockState();
                case CRIMSON -> Blocks.CRIMSON_FUNGUS.defaultBlockState();
                case WARPED -> Blocks.WARPED_FUNGUS.defaultBlockState();
                case FLOWER -> Blocks.DANDELION.defaultBlockState();
                case BROWN -> Blocks.BROWN_MUSHROOM.defaultBlockState();
                default -> Blocks.RED_MUSHROOM.defaultBlockState();
            };
            // Computed once and used for all three blocks. 0 means no white flash, so the blocks
            // tint red along with the body when it is hurt.
            int overlay = LivingEntityRenderer.getOverlayCoords(living, 0.0F);

            ms.pushPose();
            // The first back block. In this Y-down space, -0.35 lifts it above the back and 0.5
            // moves it along +Z.
            ms.translate(0.2F, -0.35F, 0.5F);
            // Turns the block about the vertical axis so it stands at an angle on the back.
            ms.mulPose(Axis.YP.rotationDegrees(-48.0F));
            renderBlock(blockState, ms, buffers, light, overlay);
            ms.popPose();

            ms.pushPose();
            // The second back block starts from the same pivot as the first.
            ms.translate(0.2F, -0.35F, 0.5F);
            ms.mulPose(Axis.YP.rotationDegrees(42.0F));
            // The 42-degree turn comes first, so this step of 0.1 and -0.6 runs along the turned
            // axes and places the second block apart from the first.
            ms.translate(0.1F, 0.0F, -0.6F);
            // The net turn is 42 - 48 = -6 degrees, so this block faces differently from the first
            // one's -48.
            ms.mulPose(Axis.YP.rotationDegrees(-48.0F));
            renderBlock(blockState, ms, buffers, light, overlay);
            ms.popPose();

            ms.pushPose();
            // Applies the head part's current pivot and rotation, so the third block follows the
            // head as it turns and nods.
            this.getParentModel().head.translateAndRotate(ms);
            // From the head pivot, -0.7 in Y-down space lifts the block onto the top of the head.
            ms.translate(0.0F, -0.7F, 0.2F);
            // Turns the head block 78 degrees about the vertical axis relative to the head.
            ms.mulPose(Axis.YP.rotationDegrees(-78.0F));
            renderBlock(blockState, ms, buffers, light, overlay);
            ms.popPose();
        }

        /** Flips into block space (Y up) and centres the unit block on the current pivot. */
        private static void renderBlock(BlockState blockState, PoseStack ms, MultiBufferSource buffers, int light, int overlay) {
            ms.scale(-1.0F, -1.0F, 1.0F);
            // renderSingleBlock draws the block over 0 to 1 on each axis, so shifting by half
            // centres it on the pivot, for example x running from -0.5 to 0.5.
            ms.translate(-0.5F, -0.5F, -0.5F);
            // Nothing is pushed here, so each caller wraps this call in push and pop; that keeps
            // the flip and shift from reaching the next block.
            Minecraft.getInstance().getBlockRenderer().renderSingleBlock(blockState, ms, buffers, light, overlay);
        }
    }
}
