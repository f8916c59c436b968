// Stand-in for Twilight Forest (the main piece of a troll cave structure): only what the mod calls.
package twilightforest.world.components.structures.trollcave;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

/**
 * The mod's mixin adds to the end of postProcess, which the world generator calls once per chunk
 * the piece touches. The world generator and the cave's own carving are not rebuilt here, so the
 * method places nothing; mixins are not applied in the stand-in host either.
 */
public class TrollCaveMainComponent {
    public void postProcess(WorldGenLevel world, StructureManager manager, ChunkGenerator generator, RandomSource random, BoundingBox sbb, ChunkPos chunkPos, BlockPos blockPos) {
    }
}
