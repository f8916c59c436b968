// Stand-in for Minecraft (draws a baked block model's quads into a vertex buffer): only what the mod calls.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public class ModelBlockRenderer {
    /**
     * Draws the model's quads at the pose, lit by the level's light at the block. With checkSides, a
     * face whose neighbour is a solid block is skipped, as a hidden face is.
     */
    public void tesselateBlock(LevelReader level, BakedModel model, BlockState state, BlockPos pos, PoseStack poseStack,
            VertexConsumer consumer, boolean checkSides, RandomSource random, long seed, int packedOverlay, ModelData modelData,
            @Nullable RenderType renderType) {
        int light = LevelRenderer.getLightColor(level, pos);
        for (BakedQuad quad : quads(model, state, random, seed, modelData, renderType)) {
            Direction side = quad.getDirection();
            // Minecraft decides hidden faces with Block.shouldRenderFace, which also weighs shapes
            // and transparency; here a side is hidden only when the neighbour's state reports
            // isSolid.
            if (checkSides && side != null && level.getBlockState(pos.relative(side)).isSolid()) {
                continue;
            }
            putQuad(poseStack.last(), consumer, quad, -1, light, packedOverlay);
        }
    }

    /** Draws every quad of the model at the pose, tinted by the colour channels in [0, 1]. */
    public void renderModel(PoseStack.Pose pose, VertexConsumer consumer, @Nullable BlockState state, BakedModel model, float red,
            float green, float blue, int packedLight, int packedOverlay, ModelData modelData, @Nullable RenderType renderType) {
        // Every quad gets this tint here, whereas Minecraft tints only quads flagged as tinted and
        // draws the rest white.
        int color = 0xFF000000 | channel(red) << 16 | channel(green) << 8 | channel(blue);
        for (BakedQuad quad : quads(model, state, RandomSource.create(42L), 42L, modelData, renderType)) {
            putQuad(pose, consumer, quad, color, packedLight, packedOverlay);
        }
    }

    private static int channel(float value) {
        return (int) (Math.max(0.0F, Math.min(1.0F, value)) * 255.0F);
    }

    private static List<BakedQuad> quads(BakedModel model, @Nullable BlockState state, RandomSource random, long seed,
            ModelData modelData, @Nullable RenderType renderType) {
        List<BakedQuad> quads = new ArrayList<>();
        for (Direction side : Direction.values()) {
            random.setSeed(seed);
            quads.addAll(model.getQuads(state, side, random, modelData, renderType));
        }
        random.setSeed(seed);
        quads.addAll(model.getQuads(state, null, random, modelData, renderType));
        return quads;
    }

    private static void putQuad(PoseStack.Pose pose, VertexConsumer consumer, BakedQuad quad, int color, int light, int overlay) {
        Direction side = quad.getDirection();
        // Each quad spans the whole texture here, not its sprite's region of the atlas.
        float[][] uv = {{0.0F, 0.0F}, {0.0F, 1.0F}, {1.0F, 1.0F}, {1.0F, 0.0F}};
        for (int i = 0; i < 4; i++) {
            consumer.addVertex(pose, quad.corner(i, 0), quad.corner(i, 1), quad.corner(i, 2))
                    .setColor(color)
                    .setUv(uv[i][0], uv[i][1])
                    .setOverlay(overlay)
                    .setLight(light)
                    .setNormal(pose, side.getStepX(), side.getStepY(), side.getStepZ());
        }
    }
}
