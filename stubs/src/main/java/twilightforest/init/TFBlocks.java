// Stand-in for Twilight Forest (its blocks): only what the mod calls.
package twilightforest.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Plain blocks under twilightforest ids, filled when the BLOCK registry event reaches TwilightForestMod's bus. */
public class TFBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(BuiltInRegistries.BLOCK, "twilightforest");

    public static final DeferredHolder<Block, Block> MAZE_SLIME_BLOCK = register("maze_slime_block");
    public static final DeferredHolder<Block, Block> MAZESTONE_BRICK = register("mazestone_brick");
    public static final DeferredHolder<Block, Block> TIME_LOG_CORE = register("time_log_core");
    public static final DeferredHolder<Block, Block> IRONWOOD_BLOCK = register("ironwood_block");
    public static final DeferredHolder<Block, Block> STEELEAF_BLOCK = register("steeleaf_block");
    public static final DeferredHolder<Block, Block> TOWERWOOD = register("towerwood");

    private static DeferredHolder<Block, Block> register(String name) {
        // Every block here is a plain Block with default properties, unlike Twilight Forest's own
        // blocks, which have their own hardness, sounds and behaviour.
        return BLOCKS.register(name, () -> new Block(BlockBehaviour.Properties.of()));
    }
}
