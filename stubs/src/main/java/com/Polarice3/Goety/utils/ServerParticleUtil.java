// Stand-in for Goety (particles sent from the server): only what the mod calls.
package com.Polarice3.Goety.utils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerParticleUtil {
    /**
     * Sends that many particles, each from a random point within two blocks of the entity's
     * middle; a gathering particle carries its own destination and flies there.
     */
    public static void gatheringParticles(ParticleOptions particle, Entity entity, ServerLevel level, int amount) {
        for (int i = 0; i < amount; i++) {
            double x = entity.getX() + (level.random.nextDouble() * 2.0D - 1.0D) * 2.0D;
            double y = entity.getY(0.5D) + (level.random.nextDouble() * 2.0D - 1.0D) * 2.0D;
            double z = entity.getZ() + (level.random.nextDouble() * 2.0D - 1.0D) * 2.0D;
            level.sendParticles(particle, x, y, z, 0, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    /** The burst of a block breaking: sixteen particles spread over the block. */
    public static void blockBreakParticles(ParticleOptions particle, BlockPos pos, BlockState state, ServerLevel level) {
        level.sendParticles(particle, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, 16, 0.25D, 0.25D, 0.25D, 0.05D);
    }
}
