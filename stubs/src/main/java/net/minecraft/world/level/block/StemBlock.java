// Stand-in for Minecraft (the stem of a melon or pumpkin): only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class StemBlock extends BushBlock {
    public StemBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected boolean mayPlaceOn(BlockState soil, LevelReader level, BlockPos pos) {
        return soil.getBlock() instanceof FarmBlock;
    }
}
