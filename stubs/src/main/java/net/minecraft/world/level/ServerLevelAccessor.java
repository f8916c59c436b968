// Stand-in for Minecraft (access to a server level, as spawning and world generation get it): only what the mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public interface ServerLevelAccessor extends LevelReader {
    ServerLevel getLevel();

    RandomSource getRandom();

    DifficultyInstance getCurrentDifficultyAt(BlockPos pos);

    boolean addFreshEntity(Entity entity);

    boolean setBlock(BlockPos pos, BlockState state, int flags);
}
