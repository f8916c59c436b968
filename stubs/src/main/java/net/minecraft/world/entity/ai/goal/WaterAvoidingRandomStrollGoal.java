// Stand-in for Minecraft (the goal that makes an idle mob wander on land): only what the mod calls.
// No path finding: the mob picks a random point up to 10 blocks away on its own level and walks
// straight there.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected final double speedModifier;
    protected int interval = 120;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    /** On average once every 120 game ticks (one try in 60, tried every second tick). */
    @Override
    public boolean canUse() {
        if (mob.isVehicle()) {
            return false;
        }
        if (mob.getRandom().nextInt(reducedTickDelay(interval)) != 0) {
            return false;
        }
        double angle = Math.PI * 2.0D * mob.getRandom().nextDouble();
        double distance = 1.0D + mob.getRandom().nextDouble() * 9.0D;
        wantedX = mob.getX() + Math.cos(angle) * distance;
        wantedY = mob.getY();
        wantedZ = mob.getZ() + Math.sin(angle) * distance;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        return !mob.getNavigation().isDone() && !mob.isVehicle();
    }

    @Override
    public void start() {
        mob.getNavigation().moveTo(wantedX, wantedY, wantedZ, speedModifier);
    }

    @Override
    public void stop() {
        mob.getNavigation().stop();
    }
}
