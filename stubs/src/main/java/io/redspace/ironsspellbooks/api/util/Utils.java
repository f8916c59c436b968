// Stand-in for Iron's Spells (its general helpers): only what the mod calls.
package io.redspace.ironsspellbooks.api.util;

import java.util.Random;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Utils {
    private static final Random RANDOM = new Random();

    /** A vector whose three parts are each uniform in [-range, range). */
    public static Vec3 getRandomVec3(double range) {
        return new Vec3((RANDOM.nextDouble() * 2 - 1) * range, (RANDOM.nextDouble() * 2 - 1) * range, (RANDOM.nextDouble() * 2 - 1) * range);
    }

    /**
     * The ground level near start, searched at most maxSteps blocks: up out of a non-air block, or
     * down through air until the block below is not air. x and z are kept.
     */
    public static Vec3 moveToRelativeGroundLevel(Level level, Vec3 start, int maxSteps) {
        BlockPos pos = BlockPos.containing(start);
        if (!level.getBlockState(pos).isAir()) {
            for (int i = 0; i < maxSteps && !level.getBlockState(pos).isAir(); i++) {
                pos = pos.above();
            }
            return new Vec3(start.x, pos.getY(), start.z);
        }
        for (int i = 0; i < maxSteps && level.getBlockState(pos.below()).isAir(); i++) {
            pos = pos.below();
        }
        return new Vec3(start.x, pos.getY(), start.z);
    }
}
