// Stand-in for Minecraft (a small plant that needs soil below it): only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.util.TriState;

public class BushBlock extends Block {
    public BushBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** The soil the plant grows on: dirt-like blocks and farmland. */
    protected boolean mayPlaceOn(BlockState soil, LevelReader level, BlockPos pos) {
        return soil.is(BlockTags.DIRT) || soil.getBlock() instanceof FarmBlock;
    }

    /** The soil decides first (NeoForge's hook); without an opinion the plant's own rule applies. */
    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.below();
        BlockState soil = level.getBlockState(below);
        TriState decision = soil.canSustainPlant(level, below, Direction.UP, state);
        if (!decision.isDefault()) {
            return decision.isTrue();
        }
        return mayPlaceOn(soil, level, below);
    }
}
