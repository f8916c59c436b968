/*
 * Declares a giant ore block that takes all its behaviour from Twilight Forest's GiantBlock.
 */
package com.jaldatix.goetytwilight.common.blocks;

import net.minecraft.world.level.block.state.BlockBehaviour;

import twilightforest.block.GiantBlock;

public class GiantOreBlock extends GiantBlock {

    public GiantOreBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
