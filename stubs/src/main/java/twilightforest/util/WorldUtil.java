// Stand-in for Twilight Forest (its world helpers): only what the mod calls.
package twilightforest.util;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public class WorldUtil {
    /** pos moved on each axis by a uniform whole number in [-range, range]. */
    public static BlockPos randomOffset(RandomSource random, BlockPos pos, int range) {
        int dx = random.nextInt(range * 2 + 1) - range;
        int dy = random.nextInt(range * 2 + 1) - range;
        int dz = random.nextInt(range * 2 + 1) - range;
        return pos.offset(dx, dy, dz);
    }
}
