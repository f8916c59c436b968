// Stand-in for Minecraft (finds a block state's model and draws it): only what the mod calls.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.annotation.Nullable;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.ChunkRenderTypeSet;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * No model files are read here: every block state that renders as a model is baked as a unit cube,
 * one quad per side, drawn in the solid render type.
 */
public class BlockRenderDispatcher {
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();
    private final Map<BlockState, BakedModel> models = new ConcurrentHashMap<>();

    public BakedModel getBlockModel(BlockState state) {
        return models.computeIfAbsent(state, s -> new CubeModel());
    }

    public ModelBlockRenderer getModelRenderer() {
        return modelRenderer;
    }

    /** Draws the block's model at the pose, into each of its render types' buffers. */
    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
            int packedOverlay) {
        if (state.getRenderShape() != RenderShape.MODEL) {
            return;
        }
        BakedModel model = getBlockModel(state);
        for (RenderType renderType : model.getRenderTypes(state, RandomSource.create(42L), ModelData.EMPTY)) {
            modelRenderer.renderModel(poseStack.last(), bufferSource.getBuffer(renderType), state, model, 1.0F, 1.0F, 1.0F,
                    packedLight, packedOverlay, ModelData.EMPTY, renderType);
        }
    }

    private static final class CubeModel implements BakedModel {
        private final Map<Direction, List<BakedQuad>> faces = new EnumMap<>(Direction.class);

        CubeModel() {
            for (Direction side : Direction.values()) {
                faces.put(side, List.of(new BakedQuad(corners(side), side)));
            }
        }

        /** The unit cube's face on a side, wound counter-clockwise as seen from outside. */
        private static float[] corners(Direction side) {
            return switch (side) {
                case DOWN -> new float[] {0, 0, 1, 0, 0, 0, 1, 0, 0, 1, 0, 1};
                case UP -> new float[] {0, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 0};
                case NORTH -> new float[] {1, 1, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0};
                case SOUTH -> new float[] {0, 1, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1};
                case WEST -> new float[] {0, 1, 0, 0, 0, 0, 0, 0, 1, 0, 1, 1};
                case EAST -> new float[] {1, 1, 1, 1, 0, 1, 1, 0, 0, 1, 1, 0};
            };
        }

        @Override
        public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource random, ModelData data,
                @Nullable RenderType renderType) {
            if (side == null || renderType != null && renderType != RenderType.solid()) {
                return List.of();
            }
            return new ArrayList<>(faces.get(side));
        }

        @Override
        public ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource random, ModelData data) {
            return ChunkRenderTypeSet.of(RenderType.solid());
        }
    }
}
