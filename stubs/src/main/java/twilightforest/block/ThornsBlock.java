// Stand-in for Twilight Forest (a thorns block): only what the mod calls.
package twilightforest.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** The mod only tests blocks for this class; it has no behaviour of its own here. */
public class ThornsBlock extends Block {
    public ThornsBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
