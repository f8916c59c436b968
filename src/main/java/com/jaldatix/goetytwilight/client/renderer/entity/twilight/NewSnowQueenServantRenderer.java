/*
 * Draws the snow queen servant as a humanoid mob and then draws a packed-ice block wherever each
 * of its ice shields currently is. The base humanoid pass runs first. After it, every non-null
 * entry of the entity's iceArray gets its own pushed pose, so one shield's translation never
 * carries over to the next. The texture is picked per entity from its custom name: a
 * case-insensitive match on the literal checked in getTextureLocation selects the alternate skin,
 * and every other name, or no name, keeps the default.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.NewSnowQueenServantModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.SnowQueenIceShieldServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.SnowQueenServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public class NewSnowQueenServantRenderer extends HumanoidMobRenderer<SnowQueenServant, NewSnowQueenServantModel> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("goetytwilight", "textures/entity/snow_queen.png");
    /**
     * Alternate skin, returned only when the custom name matches the literal in
     * getTextureLocation.
     */
    private static final ResourceLocation MIKU_TEXTURE = ResourceLocation.fromNamespaceAndPath("goetytwilight", "textures/entity/miku.png");

    public NewSnowQueenServantRenderer(EntityRendererProvider.Context context) {
        // The final argument is the shadow radius, half a block.
        super(context, new NewSnowQueenServantModel(context.bakeLayer(NewSnowQueenServantModel.LAYER_LOCATION)), 0.5F);
    }

    /**
     * The body is rendered by the parent first, so the ice blocks are drawn on top of the pose the
     * parent left on the stack.
     */
    public void render(SnowQueenServant entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource buffer, int light) {
        super.render(entity, entityYaw, partialTicks, stack, buffer, light);

        // A null array means there are no shields to draw, so the whole ice pass is skipped.
        if (entity.iceArray != null) {
            BlockState iceState = Blocks.PACKED_ICE.defaultBlockState();
            // Only blocks whose render shape is MODEL have a baked model that tesselateBlock can
            // draw.
            if (iceState.getRenderShape() == RenderShape.MODEL) {
                BlockRenderDispatcher dispatcher = Minecraft.getInstance().getBlockRenderer();
                BakedModel model = dispatcher.getBlockModel(iceState);

                for (int i = 0; i < entity.iceArray.length; i++) {
                    SnowQueenIceShieldServant iceShield = entity.iceArray[i];
                    if (iceShield != null) {
                        stack.pushPose();
                        // The block position is the floored shield position; it seeds the model's
                        // random variants and is the world position passed for lighting and face
                        // checks.
                        BlockPos shieldPos = BlockPos.containing(iceShield.getX(), iceShield.getY(), iceShield.getZ());
                        // The pose sits at the servant's origin, so adding the
                        // shield-minus-servant offset lands on the shield. The extra 0.5 taken off
                        // x and z moves the block's corner so the unit block is centred on the
                        // shield horizontally: a shield 2.0 east of the servant gives a block
                        // spanning 1.5 to 2.5. Y is not shifted, so the block's base rests at the
                        // shield's feet.
                        stack.translate(iceShield.getX() - entity.getX() - 0.5D, iceShield.getY() - entity.getY(), iceShield.getZ() - entity.getZ() - 0.5D);

                        // The model may report several render types; each one is drawn into its
                        // own matching buffer. Seeding from the position keeps the chosen variants
                        // stable from frame to frame.
                        for (RenderType renderType : model.getRenderTypes(iceState, RandomSource.create(iceState.getSeed(shieldPos)), ModelData.EMPTY)) {
                            // The false argument disables side culling, so every face of the cube
                            // is drawn whatever blocks neighbour shieldPos.
                            dispatcher.getModelRenderer().tesselateBlock(entity.level(), model, iceState, shieldPos, stack, buffer.getBuffer(renderType), false, RandomSource.create(), iceState.getSeed(shieldPos), OverlayTexture.NO_OVERLAY, ModelData.EMPTY, renderType);
                        }

                        // Restores the servant-origin pose before the next shield is translated.
                        stack.popPose();
                    }
                }
            }
        }
    }

    /**
     * The name is null-checked first because getString is called on it.
     */
    @Override
    public ResourceLocation getTextureLocation(SnowQueenServant entity) {
        // 检查实体名字是否为"miku"(不区分大小写)
        if (entity.getCustomName() != null &&
            "miku".equalsIgnoreCase(entity.getCustomName().getString())) {
            return MIKU_TEXTURE;
        }
        return TEXTURE;
    }
}
