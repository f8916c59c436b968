// Stand-in for Goety (the base of Goety's blocks that have a block entity and can be enchanted): only what the mod calls.
package com.Polarice3.Goety.common.blocks;

import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public abstract class EnchanteableBlock extends BaseEntityBlock {
    protected EnchanteableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
