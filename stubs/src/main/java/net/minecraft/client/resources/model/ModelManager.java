// Stand-in for Minecraft (the baked models; here the extra ones the mod asks to be loaded): only what the mod calls.
package net.minecraft.client.resources.model;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.ChunkRenderTypeSet;
import net.neoforged.neoforge.client.model.data.ModelData;

public class ModelManager {
    private final Set<ModelResourceLocation> additionalModels = new LinkedHashSet<>();

    /**
     * No model files here: a model registered to be loaded on its own is baked as one unit square
     * facing north; any other location gives the missing model, which has no quads.
     */
    public synchronized BakedModel getModel(ModelResourceLocation location) {
        List<BakedQuad> quads = additionalModels.contains(location)
                ? List.of(new BakedQuad(new float[] {1, 1, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0}, Direction.NORTH)) : List.of();
        return new BakedModel() {
            @Override
            public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random, ModelData data, RenderType renderType) {
                return side == null ? quads : List.of();
            }

            @Override
            public ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource random, ModelData data) {
                return ChunkRenderTypeSet.of(RenderType.solid());
            }
        };
    }

    /** The host's side of ModelEvent.RegisterAdditional. */
    public synchronized void registerAdditional(ModelResourceLocation model) {
        additionalModels.add(model);
    }

}
