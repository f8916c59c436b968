/*
 * Adds a step at the end of the troll cave main component's post-processing that hands the
 * component's bounding box to GiantOreCavePlacer, after the component's own blocks are placed.
 */
package com.jaldatix.goetytwilight.mixin;

import com.jaldatix.goetytwilight.common.worldgen.GiantOreCavePlacer;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import twilightforest.world.components.structures.trollcave.TrollCaveMainComponent;

@Mixin(value = TrollCaveMainComponent.class, remap = false)
public class TrollCaveGiantOreMixin {

    @Inject(method = "postProcess", at = @At("TAIL"))
    private void goetytwilight$placeGiantOres(WorldGenLevel worldIn, StructureManager structureMgr, ChunkGenerator chunkGen, RandomSource rand, BoundingBox boundingBox, ChunkPos chunkPosIn, BlockPos blockPosIn, CallbackInfo ci) {
        // postProcess is called per chunk. Placement happens only when the chunk being processed
        // contains the centre of boundingBox.
        BlockPos center = boundingBox.getCenter();
        // Shifting right by 4 floors to the chunk index, so negative coordinates map correctly: x
        // = 37 gives 2, and x = -5 gives -1 rather than 0.
        int chunkCenterX = center.getX() >> 4;
        int chunkCenterZ = center.getZ() >> 4;
        
        if (chunkPosIn.x != chunkCenterX || chunkPosIn.z != chunkCenterZ) {
            return;
        }
        
        // The placer gets the whole bounding box but runs in just one of the chunks the component
        // spans, so it is not repeated for every chunk the box overlaps.
        GiantOreCavePlacer.placeGiantOres(worldIn, rand, boundingBox);
    }
}
