// Stand-in for Minecraft (a block type, with its states): only what the mod calls.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;
import net.neoforged.neoforge.common.util.TriState;

public class Block extends BlockBehaviour implements ItemLike {
    /** Ids of block states: air is 0, the others numbered in the order they are first asked for. */
    private static final List<BlockState> STATE_IDS = new ArrayList<>();

    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultBlockState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        this.stateDefinition = builder.create(BlockState::new);
        registerDefaultState(stateDefinition.any());
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void registerDefaultState(BlockState state) {
        this.defaultBlockState = state;
    }

    public final BlockState defaultBlockState() {
        return defaultBlockState;
    }

    /** The state a player places; the default state unless the block says otherwise. */
    @Nullable
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState();
    }

    /** The block was placed by an entity (a player using its block item); nothing by default. */
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
    }

    /** Client-side display ticks (particles); nothing by default. */
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
    }

    /** NeoForge's piston hook: null leaves the answer to the block's properties. */
    @Nullable
    public PushReaction getPistonPushReaction(BlockState state) {
        return null;
    }

    /** NeoForge's soil hook: no opinion unless a block decides, so the plant's own rule applies. */
    public TriState canSustainPlant(BlockState state, LevelReader level, BlockPos soilPos, Direction facing, BlockState plant) {
        return TriState.DEFAULT;
    }

    /**
     * NeoForge's tool hook: what the block becomes when a tool acts on it, or null. A hoe tills
     * dirt, grass and paths into farmland and coarse or rooted dirt into dirt, on any face but the
     * bottom and only with air above.
     */
    @Nullable
    public BlockState getToolModifiedState(BlockState state, UseOnContext context, ItemAbility ability, boolean simulate) {
        if (ability == ItemAbilities.HOE_TILL && context.getClickedFace() != Direction.DOWN
                && context.getLevel().getBlockState(context.getClickedPos().above()).isAir()) {
            if (this == Blocks.DIRT || this == Blocks.GRASS_BLOCK || this == Blocks.DIRT_PATH) {
                return Blocks.FARMLAND.defaultBlockState();
            }
            if (this == Blocks.COARSE_DIRT || this == Blocks.ROOTED_DIRT) {
                return Blocks.DIRT.defaultBlockState();
            }
        }
        return null;
    }

    /** The block item made for this block, or air when the block has none. */
    @Override
    public Item asItem() {
        return Item.byBlock(this);
    }

    public static synchronized int getId(@Nullable BlockState state) {
        if (STATE_IDS.isEmpty()) {
            STATE_IDS.add(Blocks.AIR.defaultBlockState());
        }
        if (state == null) {
            return 0;
        }
        int id = STATE_IDS.indexOf(state);
        if (id < 0) {
            STATE_IDS.add(state);
            id = STATE_IDS.size() - 1;
        }
        return id;
    }

    /**
     * What breaking the block drops: a roll of its loot table data file (blocks/<id>) where one
     * ships; else, for a host's own block (whose tables are host data, not here), its loot in
     * miniature; else nothing.
     */
    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity blockEntity,
            @Nullable Entity entity, ItemStack tool) {
        LootTable table = LootTable.byBlock(state.getBlock());
        if (table != null) {
            return table.getRandomItems(level.random);
        }
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        boolean hostBlock = id != null && List.of("minecraft", "goety", "twilightforest").contains(id.getNamespace());
        return hostBlock ? state.getBlock().getLoot(state, level, tool) : List.of();
    }

    /** Spawns the block's drops as item entities at the position. */
    public static void dropResources(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity blockEntity,
            @Nullable Entity entity, ItemStack tool) {
        for (ItemStack drop : getDrops(state, level, pos, blockEntity, entity, tool)) {
            popResource(level, pos, drop);
        }
    }

    /** Drops the stack as an item entity near the centre of the block. */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        if (!level.isClientSide && !stack.isEmpty()) {
            double x = pos.getX() + 0.5D + Mth.nextDouble(level.random, -0.25D, 0.25D);
            double y = pos.getY() + 0.5D + Mth.nextDouble(level.random, -0.25D, 0.25D) - 0.125D;
            double z = pos.getZ() + 0.5D + Mth.nextDouble(level.random, -0.25D, 0.25D);
            ItemEntity item = new ItemEntity(level, x, y, z, stack);
            item.setDefaultPickUpDelay();
            level.addFreshEntity(item);
        }
    }

    /**
     * The block's loot table in miniature: the block drops itself, when it has an item and, for a
     * block that needs the right tool, the tool is right for it.
     */
    protected List<ItemStack> getLoot(BlockState state, ServerLevel level, ItemStack tool) {
        Item item = asItem();
        if (item == Items.AIR || state.requiresCorrectToolForDrops() && !tool.isCorrectToolForDrops(state)) {
            return List.of();
        }
        return List.of(new ItemStack(item));
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
    }
}
