// Stand-in for Twilight Forest (a goal that charges the mob at its target after a short wind-up): only what the mod calls.
package twilightforest.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import twilightforest.entity.ITFCharger;

/**
 * Starts (one poll in ten) when the mob's living target is 4 to 16 blocks away. The mob stands for a
 * 20-tick wind-up, then runs at speed times its normal speed to where the target stood at the
 * start; the first time it is within reach of the target on the way, it hits it once. The charge
 * ends on that hit, on arrival, or when the target is gone. While the charge runs, an ITFCharger
 * mob's charging flag is set. Block breaking (canBreak) is not rebuilt: the mod passes false.
 */
public class ChargeAttackGoal extends Goal {
    private static final int WINDUP_TICKS = 20;

    private final PathfinderMob charger;
    private final float speed;
    private final boolean canBreak;
    private LivingEntity chargeTarget;
    private Vec3 chargePos;
    private int windup;
    private boolean hasAttacked;

    public ChargeAttackGoal(PathfinderMob charger, float speed, boolean canBreak) {
        this.charger = charger;
        this.speed = speed;
        this.canBreak = canBreak;
        setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity target = charger.getTarget();
        if (target == null || !target.isAlive()) {
            return false;
        }
        double distanceSqr = charger.distanceToSqr(target);
        if (distanceSqr < 16.0 || distanceSqr > 256.0) {
            return false;
        }
        if (charger.getRandom().nextInt(10) != 0) {
            return false;
        }
        chargeTarget = target;
        chargePos = target.position();
        return true;
    }

    @Override
    public void start() {
        windup = WINDUP_TICKS;
        hasAttacked = false;
        charger.getNavigation().stop();
        setCharging(true);
    }

    @Override
    public boolean canContinueToUse() {
        if (chargeTarget == null || !chargeTarget.isAlive() || hasAttacked) {
            return false;
        }
        return windup > 0 || !charger.getNavigation().isDone();
    }

    /** The reach is checked every game tick, so a fast charge does not run past its target. */
    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        if (windup > 0) {
            windup--;
            if (windup == 0) {
                charger.getNavigation().moveTo(chargePos.x, chargePos.y, chargePos.z, speed);
            }
            return;
        }
        double reach = charger.getBbWidth() * 2.0 + chargeTarget.getBbWidth();
        if (!hasAttacked && charger.distanceToSqr(chargeTarget) <= reach * reach) {
            charger.doHurtTarget(chargeTarget);
            hasAttacked = true;
        }
    }

    @Override
    public void stop() {
        windup = 0;
        chargeTarget = null;
        chargePos = null;
        charger.getNavigation().stop();
        setCharging(false);
    }

    private void setCharging(boolean charging) {
        if (charger instanceof ITFCharger tfCharger) {
            tfCharger.setCharging(charging);
        }
    }
}
