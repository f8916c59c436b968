// Stand-in for Minecraft (the level renderer; here only its light lookup): only what the mod calls.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.levelgen.Heightmap;

public class LevelRenderer {
    /**
     * The packed light at a position. There is no light engine here: sky light is full at or above
     * the column's motion-blocking height and none below it; block light is what the block there
     * emits.
     */
    public static int getLightColor(LevelReader level, BlockPos pos) {
        int skyLight = pos.getY() >= level.getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ()) ? 15 : 0;
        int blockLight = level.getBlockState(pos).getLightEmission();
        return LightTexture.pack(blockLight, skyLight);
    }
}
