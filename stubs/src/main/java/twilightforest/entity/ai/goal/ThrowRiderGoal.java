// Stand-in for Twilight Forest (a melee goal that picks the target up and throws it): only what the mod calls.
package twilightforest.entity.ai.goal;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

/**
 * Chases the target like a melee attack. A strike while the mob carries nobody also lifts the
 * target onto the mob as its rider. The mob stands while it carries; after 60 ticks, or when the goal
 * stops, the rider is thrown off: dismounted and pushed 1.5 along the mob's facing and 0.6 up.
 */
public class ThrowRiderGoal extends MeleeAttackGoal {
    private static final int HOLD_TICKS = 60;
    private int holdTime;

    public ThrowRiderGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        super(mob, speedModifier, followingTargetEvenIfNotSeen);
    }

    @Override
    public boolean canContinueToUse() {
        return mob.isVehicle() || super.canContinueToUse();
    }

    @Override
    public void tick() {
        if (mob.isVehicle()) {
            mob.getNavigation().stop();
            if (++holdTime >= HOLD_TICKS) {
                throwRider();
            }
        } else {
            super.tick();
        }
    }

    @Override
    protected void checkAndPerformAttack(LivingEntity target) {
        int before = getTicksUntilNextAttack();
        super.checkAndPerformAttack(target);
        if (before <= 0 && getTicksUntilNextAttack() > 0 && target.isAlive() && !mob.isVehicle()) {
            holdTime = 0;
            target.startRiding(mob, true);
        }
    }

    @Override
    public void stop() {
        if (mob.isVehicle()) {
            throwRider();
        }
        super.stop();
    }

    private void throwRider() {
        Entity rider = mob.getFirstPassenger();
        holdTime = 0;
        if (rider != null) {
            rider.stopRiding();
            double yaw = Math.toRadians(mob.getYRot());
            rider.push(-Math.sin(yaw) * 1.5D, 0.6D, Math.cos(yaw) * 1.5D);
        }
    }
}
