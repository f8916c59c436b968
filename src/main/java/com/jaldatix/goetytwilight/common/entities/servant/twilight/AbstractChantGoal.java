package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import java.util.EnumSet;

import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * A spell the lich chants in place for getChantDuration ticks before it takes effect. The lich
 * counts as casting while it chants, so no other chant or cast can start meanwhile.
 */
abstract class AbstractChantGoal extends Goal {
    protected final LichServant lich;
    protected int chantTime;

    protected AbstractChantGoal(LichServant lich, EnumSet<Goal.Flag> flags) {
        this.lich = lich;
        this.setFlags(flags);
    }

    protected abstract int getChantDuration();

    protected void onChantStart() {
    }

    protected void onChantTick() {
    }

    protected abstract void onChantComplete();

    @Override
    public boolean canContinueToUse() {
        // The chant runs to its end even if the target is lost on the way.
        return chantTime < getChantDuration() && lich.isAlive();
    }

    @Override
    public void start() {
        chantTime = 0;
        lich.setIsCasting(true);
        lich.getNavigation().stop();
        onChantStart();
    }

    @Override
    public void stop() {
        chantTime = 0;
        lich.setIsCasting(false);
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        chantTime++;
        lich.getNavigation().stop();
        LivingEntity target = lich.getTarget();
        if (target != null) {
            lich.getLookControl().setLookAt(target, 30.0F, 30.0F);
        }
        onChantTick();
        // chantTime runs from 1, so a 40-tick chant completes on its 40th tick.
        if (chantTime == getChantDuration()) {
            onChantComplete();
        }
    }

    protected void spawnChantParticles(float red, float green, float blue) {
        if (lich.level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, red, green, blue),
                    lich.getX(), lich.getY(0.5D), lich.getZ(), 3,
                    lich.getBbWidth() * 0.5D, lich.getBbHeight() * 0.5D, lich.getBbWidth() * 0.5D, 0.0D);
        }
    }

    /**
     * A line of colored particles from one point to another, one for every quarter block.
     */
    protected void makeMagicTrail(Vec3 from, Vec3 to, float red, float green, float blue) {
        if (lich.level() instanceof ServerLevel serverLevel) {
            int steps = Math.max(1, (int) (from.distanceTo(to) * 4.0D));
            for (int i = 0; i <= steps; i++) {
                Vec3 point = from.add(to.subtract(from).scale((double) i / steps));
                serverLevel.sendParticles(ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, red, green, blue),
                        point.x, point.y, point.z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }
    }
}
