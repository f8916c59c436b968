// Stand-in for Minecraft (the goal that keeps a ranged mob in range of its target and fires): only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;

public class RangedAttackGoal extends Goal {
    private final Mob mob;
    private final RangedAttackMob rangedAttackMob;
    @Nullable
    private LivingEntity target;
    private int attackTime = -1;
    private final double speedModifier;
    private int seeTime;
    private final int attackIntervalMin;
    private final int attackIntervalMax;
    private final float attackRadius;
    private final float attackRadiusSqr;

    /** Fires every attackInterval ticks once the target has been in sight for 5 ticks within attackRadius. */
    public RangedAttackGoal(RangedAttackMob rangedAttackMob, double speedModifier, int attackInterval, float attackRadius) {
        if (!(rangedAttackMob instanceof Mob mob)) {
            throw new IllegalArgumentException("RangedAttackGoal requires a Mob that implements RangedAttackMob");
        }
        this.rangedAttackMob = rangedAttackMob;
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.attackIntervalMin = attackInterval;
        this.attackIntervalMax = attackInterval;
        this.attackRadius = attackRadius;
        this.attackRadiusSqr = attackRadius * attackRadius;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity candidate = mob.getTarget();
        if (candidate != null && candidate.isAlive()) {
            target = candidate;
            return true;
        }
        return false;
    }

    @Override
    public boolean canContinueToUse() {
        return canUse() || target != null && target.isAlive() && !mob.getNavigation().isDone();
    }

    @Override
    public void stop() {
        target = null;
        seeTime = 0;
        attackTime = -1;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        if (target == null) {
            return;
        }
        double distanceSqr = mob.distanceToSqr(target.getX(), target.getY(), target.getZ());
        boolean sees = mob.hasLineOfSight(target);
        if (sees) {
            ++seeTime;
        } else {
            seeTime = 0;
        }
        if (distanceSqr <= (double) attackRadiusSqr && seeTime >= 5) {
            mob.getNavigation().stop();
        } else {
            mob.getNavigation().moveTo(target, speedModifier);
        }
        mob.getLookControl().setLookAt(target, 30.0F, 30.0F);
        if (--attackTime == 0) {
            if (!sees) {
                return;
            }
            float distanceFactor = (float) Math.sqrt(distanceSqr) / attackRadius;
            float velocity = Math.max(0.1F, Math.min(1.0F, distanceFactor));
            rangedAttackMob.performRangedAttack(target, velocity);
            attackTime = (int) Math.floor(distanceFactor * (float) (attackIntervalMax - attackIntervalMin) + (float) attackIntervalMin);
        } else if (attackTime < 0) {
            float distanceFactor = (float) Math.sqrt(distanceSqr) / attackRadius;
            attackTime = (int) Math.floor(attackIntervalMin + distanceFactor * (attackIntervalMax - attackIntervalMin));
        }
    }
}
