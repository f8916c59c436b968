// Stand-in for Twilight Forest (a giant block: one 4x4x4 cell of blocks): only what the mod calls.
package twilightforest.block;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class GiantBlock extends Block {
    public GiantBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * The 64 positions of the 4x4x4 cell that holds pos: the cell's low corner has each coordinate
     * rounded down to a multiple of 4.
     */
    public static Iterable<BlockPos> getVolume(BlockPos pos) {
        int x0 = pos.getX() & ~3;
        int y0 = pos.getY() & ~3;
        int z0 = pos.getZ() & ~3;
        List<BlockPos> volume = new ArrayList<>(64);
        for (int x = x0; x < x0 + 4; x++) {
            for (int y = y0; y < y0 + 4; y++) {
                for (int z = z0; z < z0 + 4; z++) {
                    volume.add(new BlockPos(x, y, z));
                }
            }
        }
        return volume;
    }
}
