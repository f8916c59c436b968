// Stand-in for Minecraft (a crop that ages on farmland, here wheat): only what the mod calls.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CropBlock extends BushBlock implements BonemealableBlock {
    public static final int MAX_AGE = 7;
    public static final IntegerProperty AGE = BlockStateProperties.AGE_7;

    public CropBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(getAgeProperty(), 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE);
    }

    protected IntegerProperty getAgeProperty() {
        return AGE;
    }

    public int getMaxAge() {
        return MAX_AGE;
    }

    public int getAge(BlockState state) {
        return state.getValue(getAgeProperty());
    }

    public BlockState getStateForAge(int age) {
        return defaultBlockState().setValue(getAgeProperty(), age);
    }

    public final boolean isMaxAge(BlockState state) {
        return getAge(state) >= getMaxAge();
    }

    @Override
    protected boolean mayPlaceOn(BlockState soil, LevelReader level, BlockPos pos) {
        return soil.getBlock() instanceof FarmBlock;
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        return !isMaxAge(state);
    }

    /**
     * Grows one age with a chance that is better on farmland, best on moist farmland (the game
     * also counts light and neighbouring crops; no light is kept here).
     */
    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int age = getAge(state);
        if (age < getMaxAge()) {
            float speed = getGrowthSpeed(level, pos);
            if (random.nextInt((int) (25.0F / speed) + 1) == 0) {
                level.setBlock(pos, getStateForAge(age + 1), 2);
            }
        }
    }

    /**
     * Only the block straight below counts here, giving 4 on moist farmland, 2 on dry farmland and
     * 1 elsewhere; the game also adds a quarter share for each of the eight farmland blocks around
     * and halves the speed where the same crop grows around it.
     */
    protected static float getGrowthSpeed(LevelReader level, BlockPos pos) {
        BlockState soil = level.getBlockState(pos.below());
        float speed = 1.0F;
        if (soil.getBlock() instanceof FarmBlock) {
            speed += soil.getValue(FarmBlock.MOISTURE) > 0 ? 3.0F : 1.0F;
        }
        return speed;
    }

    protected ItemLike getBaseSeedId() {
        return Items.WHEAT_SEEDS;
    }

    /** Wheat's loot: the seed when young; when ripe the wheat and one to four seeds. */
    @Override
    protected List<ItemStack> getLoot(BlockState state, ServerLevel level, ItemStack tool) {
        // The tool is ignored, so Fortune gives no extra seed rolls here as it does in the game's
        // loot table.
        List<ItemStack> drops = new ArrayList<>();
        int seeds = 1;
        if (isMaxAge(state)) {
            drops.add(new ItemStack(Items.WHEAT));
            for (int i = 0; i < 3; i++) {
                if (level.random.nextFloat() < 0.5714286F) {
                    seeds++;
                }
            }
        }
        drops.add(new ItemStack(getBaseSeedId(), seeds));
        return drops;
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        return !isMaxAge(state);
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    /** Bone meal adds two to five ages, up to the ripe age. */
    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        int age = Math.min(getMaxAge(), getAge(state) + 2 + random.nextInt(4));
        level.setBlock(pos, getStateForAge(age), 2);
    }
}
