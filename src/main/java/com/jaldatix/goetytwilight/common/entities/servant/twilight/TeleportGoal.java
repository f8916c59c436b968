package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Teleports the lich away from a target that presses it, or next to a target it has lost sight
 * of. It takes no flags, so it can fire whatever movement goal runs.
 */
class TeleportGoal extends Goal {
    private final LichServant lich;

    public TeleportGoal(LichServant lich) {
        this.lich = lich;
    }

    @Override
    public boolean canUse() {
        LivingEntity target = lich.getTarget();
        // Stuck time counts the polls in a row, one every second tick, with the target out of
        // sight.
        if (target != null && !lich.hasLineOfSight(target)) {
            lich.increaseStuckTime();
        } else {
            lich.resetStuckTime();
        }
        return target != null && lich.getTeleportCooldown() <= 0 && !lich.getIsCasting()
                && (isPressed() || lich.getStuckTime() >= 60);
    }

    private boolean isPressed() {
        // Three hits with no five-second pause between them, or the target within 3 blocks for two
        // seconds.
        return lich.getRecentDamageCount() >= 3 || lich.getCloseEnemyTime() >= 40;
    }

    @Override
    public boolean canContinueToUse() {
        return false;
    }

    @Override
    public void start() {
        LivingEntity target = lich.getTarget();
        // Pressed, it lands 8 to 16 blocks from the target; stuck, 2 to 4 blocks from it.
        if (isPressed()) {
            teleportNear(target, 8.0D, 16.0D);
            lich.resetRecentDamageCount();
            lich.resetCloseEnemyTime();
        } else {
            teleportNear(target, 2.0D, 4.0D);
        }
        lich.resetStuckTime();
        // Set even when no free spot was found: 200 ticks, ten seconds.
        lich.setTeleportCooldown(200);
    }

    private void teleportNear(LivingEntity target, double minDistance, double maxDistance) {
        for (int i = 0; i < 16; i++) {
            double angle = lich.getRandom().nextDouble() * 2.0D * Math.PI;
            double distance = minDistance + lich.getRandom().nextDouble() * (maxDistance - minDistance);
            BlockPos pos = lich.level().getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, BlockPos.containing(
                    target.getX() + Math.cos(angle) * distance, target.getY(), target.getZ() + Math.sin(angle) * distance));
            double x = pos.getX() + 0.5D;
            double z = pos.getZ() + 0.5D;
            if (lich.level().noCollision(lich.getType().getSpawnAABB(x, pos.getY(), z))) {
                teleportEffects();
                lich.teleportTo(x, pos.getY(), z);
                lich.getNavigation().stop();
                teleportEffects();
                return;
            }
        }
    }

    private void teleportEffects() {
        lich.level().playSound(null, lich.getX(), lich.getY(), lich.getZ(), SoundEvents.ENDERMAN_TELEPORT,
                lich.getSoundSource(), 1.0F, 1.0F);
        if (lich.level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.PORTAL, lich.getX(), lich.getY(0.5D), lich.getZ(), 32,
                    lich.getBbWidth() * 0.5D, lich.getBbHeight() * 0.5D, lich.getBbWidth() * 0.5D, 0.5D);
        }
    }
}
