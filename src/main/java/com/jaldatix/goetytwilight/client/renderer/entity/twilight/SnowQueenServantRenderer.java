/*
 * Renders the snow queen servant as a humanoid mob with a fixed Twilight Forest texture. After the
 * body, it draws a packed-ice block at each live ice shield referenced by the servant. Shield
 * positions are read fresh every frame, and each block is placed relative to the servant inside
 * its own push/pop pair, so no shield's offset leaks into the next one.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.SnowQueenServantModel;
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

import twilightforest.TwilightForestMod;

public class SnowQueenServantRenderer extends HumanoidMobRenderer<SnowQueenServant, SnowQueenServantModel<SnowQueenServant>> {

    /**
     * Fixed texture; no name-based switching is done here.
     */
    private static final ResourceLocation TEXTURE = TwilightForestMod.getModelTexture("snowqueen.png");

    public SnowQueenServantRenderer(EntityRendererProvider.Context context) {
        // The model is generic over the entity type; the diamond infers SnowQueenServant.
        super(context, new SnowQueenServantModel<>(context.bakeLayer(SnowQueenServantModel.LAYER_LOCATION)), 0.5F);
    }

    public void render(SnowQueenServant entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource buffer, int light) {
        // Draws the body first, leaving the pose stack back at the servant's origin for the ice
        // pass.
        super.render(entity, entityYaw, partialTicks, stack, buffer, light);

        // With no array there are no shields, so nothing extra is drawn.
        if (entity.iceArray != null) {
            BlockState iceState = Blocks.PACKED_ICE.defaultBlockState();
            // The render-shape check ensures there is a baked block model to tesselate.
            if (iceState.getRenderShape() == RenderShape.MODEL) {
                BlockRenderDispatcher dispatcher = Minecraft.getInstance().getBlockRenderer();
                BakedModel model = dispatcher.getBlockModel(iceState);

                for (int i = 0; i < entity.iceArray.length; i++) {
                    SnowQueenIceShieldServant iceShield = entity.iceArray[i];
                    // Empty slots in the array are skipped.
                    if (iceShield != null) {
                        stack.pushPose();
                        // Floors the shield's coordinates to a block position. That position
                        // supplies the variant seed and the world position used for lighting.
                        BlockPos shieldPos = BlockPos.containing(iceShield.getX(), iceShield.getY(), iceShield.getZ());
                        // Places the block at the shield's offset from the servant. The 0.5 taken
                        // off x and z centres the unit cube on the shield: a shield 1.0 north of
                        // the servant gets a block spanning 0.5 to 1.5 in that direction. The y
                        // value is left as-is, so the block rests at the shield's base.
                        stack.translate(iceShield.getX() - entity.getX() - 0.5D, iceShield.getY() - entity.getY(), iceShield.getZ() - entity.getZ() - 0.5D);

                        for (RenderType renderType : model.getRenderTypes(iceState, RandomSource.create(iceState.getSeed(shieldPos)), ModelData.EMPTY)) {
                            // Side culling is off (false), so all six faces are drawn regardless
                            // of neighbouring blocks. Each render type writes into its own buffer.
                            dispatcher.getModelRenderer().tesselateBlock(entity.level(), model, iceState, shieldPos, stack, buffer.getBuffer(renderType), false, RandomSource.create(), iceState.getSeed(shieldPos), OverlayTexture.NO_OVERLAY, ModelData.EMPTY, renderType);
                        }

                        // Undoes this shield's translation before the next iteration.
                        stack.popPose();
                    }
                }
            }
        }
    }

    @Override
    public ResourceLocation getTextureLocation(SnowQueenServant entity) {
        return TEXTURE;
    }
}
