// Stand-in for Goety (a goal: a creature holding a bow shoots at its target): only what the mod calls.
package com.Polarice3.Goety.common.entities.ai;

import java.util.EnumSet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.item.BowItem;

/**
 * While the mob holds a bow and has a living target, it walks toward the target until it is within
 * range and sees it, then stands and draws. After 20 ticks of drawing it shoots (full power) and
 * waits {@code attackInterval} ticks before drawing again. Losing sight of the target drops the
 * draw.
 */
public class CreatureBowAttackGoal<T extends PathfinderMob & RangedAttackMob> extends Goal {
    private static final int FULL_DRAW = 20;
    private final T mob;
    private final double speedModifier;
    private final int attackInterval;
    private final float attackRadiusSqr;
    private int drawTicks;
    private int cooldown;

    public CreatureBowAttackGoal(T mob, double speedModifier, int attackInterval, float attackRadius) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.attackInterval = attackInterval;
        this.attackRadiusSqr = attackRadius * attackRadius;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    private boolean isHoldingBow() {
        return mob.getItemInHand(InteractionHand.MAIN_HAND).getItem() instanceof BowItem;
    }

    @Override
    public boolean canUse() {
        LivingEntity target = mob.getTarget();
        return target != null && target.isAlive() && this.isHoldingBow();
    }

    @Override
    public boolean canContinueToUse() {
        return this.canUse();
    }

    @Override
    public void start() {
        mob.setAggressive(true);
        drawTicks = 0;
    }

    @Override
    public void stop() {
        mob.setAggressive(false);
        drawTicks = 0;
        cooldown = 0;
        mob.getNavigation().stop();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        if (target == null) {
            return;
        }
        double distanceSqr = mob.distanceToSqr(target.getX(), target.getY(), target.getZ());
        boolean sees = mob.hasLineOfSight(target);
        mob.getLookControl().setLookAt(target, 30.0F, 30.0F);
        if (distanceSqr > attackRadiusSqr || !sees) {
            mob.getNavigation().moveTo(target, speedModifier);
        } else {
            mob.getNavigation().stop();
        }
        if (cooldown > 0) {
            --cooldown;
            return;
        }
        if (!sees) {
            drawTicks = 0;
            return;
        }
        if (++drawTicks >= FULL_DRAW && distanceSqr <= attackRadiusSqr) {
            mob.performRangedAttack(target, Math.min(1.0F, drawTicks / (float) FULL_DRAW));
            drawTicks = 0;
            cooldown = attackInterval;
        }
    }
}
