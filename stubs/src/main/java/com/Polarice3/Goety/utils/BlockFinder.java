// Stand-in for Goety (finds places to summon at, and structures around a position): only what the mod calls.
package com.Polarice3.Goety.utils;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.phys.AABB;

public class BlockFinder {
    /** Random spots tried around a position before giving up. */
    private static final int TRIES = 16;
    /** How far, in blocks along x and z, a spot may lie from the position. */
    private static final int SPREAD = 2;

    /**
     * A spot for the summon near pos: up to sixteen random spots within two blocks along x and z,
     * at pos's height, are tried and the first where the summon's box fits without colliding wins;
     * pos itself when none does.
     */
    public static BlockPos SummonRadius(BlockPos pos, Entity summon, Level level) {
        AABB box = summon.getBoundingBox();
        double width = box.getXsize();
        double height = box.getYsize();
        for (int i = 0; i < TRIES; i++) {
            BlockPos spot = pos.offset(level.random.nextInt(SPREAD * 2 + 1) - SPREAD, 0, level.random.nextInt(SPREAD * 2 + 1) - SPREAD);
            double x = spot.getX() + 0.5D;
            double z = spot.getZ() + 0.5D;
            AABB at = new AABB(x - width / 2.0D, spot.getY(), z - width / 2.0D, x + width / 2.0D, spot.getY() + height, z + width / 2.0D);
            if (level.noCollision(summon, at)) {
                return spot;
            }
        }
        return pos;
    }

    /**
     * A water spot near a caster that is under water: up to sixteen random blocks within two
     * blocks of it are tried and the first holding water wins; the caster's own block when none does.
     */
    public static BlockPos SummonWaterRadius(LivingEntity caster, Level level) {
        BlockPos pos = caster.blockPosition();
        for (int i = 0; i < TRIES; i++) {
            BlockPos spot = pos.offset(level.random.nextInt(SPREAD * 2 + 1) - SPREAD, level.random.nextInt(SPREAD * 2 + 1) - SPREAD,
                    level.random.nextInt(SPREAD * 2 + 1) - SPREAD);
            if (level.getFluidState(spot).is(FluidTags.WATER)) {
                return spot;
            }
        }
        return pos;
    }

    /** Whether the position lies inside a structure of that kind placed in the server level. */
    public static boolean findStructure(Level level, BlockPos pos, ResourceKey<Structure> structure) {
        return level instanceof ServerLevel serverLevel && serverLevel.isInsideStructure(pos, structure);
    }
}
