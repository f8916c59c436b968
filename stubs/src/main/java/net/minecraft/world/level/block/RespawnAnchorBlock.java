// Stand-in for Minecraft (the respawn anchor, and where a respawning player stands up beside it): only what the mod calls.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.Vec3;

public class RespawnAnchorBlock extends Block {
    private static final int[][] HORIZONTAL_OFFSETS = {{0, -1}, {-1, 0}, {0, 1}, {1, 0}, {-1, -1}, {1, -1}, {-1, 1}, {1, 1}};

    public RespawnAnchorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * The first spot around the position (the ring below, at and above it, then straight above)
     * with solid ground under it where the entity's box meets no block.
     */
    public static Optional<Vec3> findStandUpPosition(EntityType<?> type, Level level, BlockPos pos) {
        List<Vec3i> offsets = new ArrayList<>();
        for (int dy = -1; dy <= 1; dy++) {
            for (int[] offset : HORIZONTAL_OFFSETS) {
                offsets.add(new Vec3i(offset[0], dy, offset[1]));
            }
        }
        offsets.add(new Vec3i(0, 1, 0));
        for (Vec3i offset : offsets) {
            BlockPos spot = pos.offset(offset);
            if (level.getBlockState(spot.below()).isSolid()) {
                Vec3 feet = new Vec3(spot.getX() + 0.5D, spot.getY(), spot.getZ() + 0.5D);
                if (level.noCollision(type.getSpawnAABB(feet.x, feet.y, feet.z))) {
                    return Optional.of(feet);
                }
            }
        }
        return Optional.empty();
    }
}
