// Stand-in for Twilight Forest (a goal in which a mob stands and breathes at its target): only what the mod calls.
package twilightforest.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import twilightforest.entity.IBreathAttacker;

/**
 * Starts, with the given chance per poll, when the mob's living target is within range blocks and
 * in sight. The mob stops, faces the target and breathes for the given ticks: each tick the target
 * gets the mob's doBreathAttack while it stays within range. The breathing flag is set meanwhile.
 */
public class BreathAttackGoal<T extends Mob & IBreathAttacker> extends Goal {
    private final T entityHost;
    private final float range;
    private final int duration;
    private final float chance;
    private LivingEntity target;
    private int ticksLeft;

    public BreathAttackGoal(T entityHost, float range, int duration, float chance) {
        this.entityHost = entityHost;
        this.range = range;
        this.duration = duration;
        this.chance = chance;
        setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    private boolean inRange(LivingEntity living) {
        return living != null && living.isAlive() && entityHost.distanceToSqr(living) <= range * range;
    }

    @Override
    public boolean canUse() {
        LivingEntity candidate = entityHost.getTarget();
        if (!inRange(candidate) || !entityHost.hasLineOfSight(candidate) || entityHost.getRandom().nextFloat() >= chance) {
            return false;
        }
        target = candidate;
        return true;
    }

    @Override
    public void start() {
        ticksLeft = duration;
        entityHost.getNavigation().stop();
        entityHost.setBreathing(true);
    }

    @Override
    public boolean canContinueToUse() {
        return ticksLeft > 0 && inRange(target);
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        ticksLeft--;
        entityHost.getLookControl().setLookAt(target, 100.0F, 100.0F);
        entityHost.doBreathAttack(target);
    }

    @Override
    public void stop() {
        ticksLeft = 0;
        target = null;
        entityHost.setBreathing(false);
    }
}
