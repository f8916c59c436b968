// Stand-in for Minecraft (the goal that picks the nearest attackable entity of a kind as target): only what the mod calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected final int randomInterval;
    @Nullable
    protected LivingEntity target;
    @Nullable
    private final Predicate<LivingEntity> selector;

    /**
     * Looks on one try in randomInterval (halved, as it is tried every second tick) for the nearest
     * entity of targetType within the follow range (4 blocks up and down) that the selector accepts
     * and, if mustSee, that the mob can see.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach,
            @Nullable Predicate<LivingEntity> selector) {
        super(mob, mustSee, mustReach);
        this.targetType = targetType;
        this.randomInterval = reducedTickDelay(randomInterval);
        this.selector = selector;
        this.setFlags(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        if (randomInterval > 0 && mob.getRandom().nextInt(randomInterval) != 0) {
            return false;
        }
        findTarget();
        return target != null;
    }

    protected void findTarget() {
        double followDistance = getFollowDistance();
        target = null;
        double best = followDistance * followDistance;
        for (T candidate : mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(followDistance, 4.0D, followDistance),
                entity -> true)) {
            if (!canAttack(candidate) || mob.isAlliedTo(candidate)) {
                continue;
            }
            if (selector != null && !selector.test(candidate)) {
                continue;
            }
            if (mustSee && !mob.hasLineOfSight(candidate)) {
                continue;
            }
            double distance = candidate.distanceToSqr(mob.getX(), mob.getEyeY(), mob.getZ());
            if (distance <= best) {
                best = distance;
                target = candidate;
            }
        }
    }

    @Override
    public void start() {
        mob.setTarget(target);
        super.start();
    }
}
