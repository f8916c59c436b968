/*
 * Melee goal for the lich servant. It engages only within 4 blocks of its target and only while
 * the lich is not casting, and it stops as soon as casting starts. Each tick it counts up and
 * marks the lich aggressive from the fifth to the ninth tick. It replaces the reach check with its
 * own formula and adds knockback.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

/**
 * LichServant的近战攻击目标类
 * 只在没有使用技能时执行近战攻击
 */
class LichServantMeleeAttackGoal extends MeleeAttackGoal {
    private final LichServant lich;
    private int raiseArmTicks = 0;
    
    public LichServantMeleeAttackGoal(LichServant lich, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        super(lich, speedModifier, followingTargetEvenIfNotSeen);
        this.lich = lich;
    }
    
    @Override
    public boolean canUse() {
        return lich.getTarget() != null && super.canUse() && !lich.getIsCasting() && lich.distanceTo(lich.getTarget()) < 4.0F;
    }
    
    @Override
    public boolean canContinueToUse() {
        return lich.getTarget() != null && super.canContinueToUse() && !lich.getIsCasting();
    }
    
    @Override
    public void start() {
        super.start();
        raiseArmTicks = 0;
    }
    
    @Override
    public void stop() {
        super.stop();
    }
    
    @Override
    public void tick() {
        LivingEntity target = lich.getTarget();
        if (target != null) {
            super.tick();
            raiseArmTicks++;
            // raiseArmTicks restarts at 0 in start, so aggression is set on ticks 5 to 9 of each
            // engagement, and nothing in this goal clears it.
            if (raiseArmTicks >= 5 && raiseArmTicks < 10) {
                lich.setAggressive(true);
            }
        }
    }
    
    @Override
    protected void checkAndPerformAttack(LivingEntity enemy) {
        // Squared reach is (2w)² + w for hitbox width w: with w = 0.6 that is 1.44 + 0.6 = 2.04,
        // about 1.43 blocks, compared against the squared distance.
        double attackReach = lich.getBbWidth() * 2.0D * (lich.getBbWidth() * 2.0D) + lich.getBbWidth();
        double distSqr = lich.distanceToSqr(enemy);
        
        if (distSqr <= attackReach && this.getTicksUntilNextAttack() <= 0) {
            this.resetAttackCooldown();
            // After the swing and the damage, the enemy is knocked back with strength 1.5, away
            // from the lich.
            lich.swing(InteractionHand.MAIN_HAND);
            
            // 造成伤害
            lich.doHurtTarget(enemy);
            
            // 击退效果
            enemy.knockback(1.5d, lich.getX() - enemy.getX(), lich.getZ() - enemy.getZ());
        }
    }
}
