// Stand-in for Minecraft (the goal that makes a mob target whoever last hurt it): only what the mod calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    /** When the attack this goal last answered happened (-1: none yet). */
    private int timestamp = -1;

    /** Attackers of the given classes are not retaliated against. */
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        this.setFlags(EnumSet.of(Flag.TARGET));
    }

    /** True when the mob was hurt by a new attack since this goal last started, and may fight back. */
    @Override
    public boolean canUse() {
        int lastHurt = mob.getLastHurtByMobTimestamp();
        LivingEntity attacker = mob.getLastHurtByMob();
        if (lastHurt == timestamp || attacker == null) {
            return false;
        }
        for (Class<?> ignored : toIgnoreDamage) {
            if (ignored.isAssignableFrom(attacker.getClass())) {
                return false;
            }
        }
        return canAttack(attacker) && !mob.isAlliedTo(attacker);
    }

    @Override
    public void start() {
        mob.setTarget(mob.getLastHurtByMob());
        targetMob = mob.getTarget();
        timestamp = mob.getLastHurtByMobTimestamp();
        unseenMemoryTicks = 300;
        super.start();
    }

    /** Sets a nearby mob of the same kind on the target; only used when alerting others, which no caller turns on here. */
    protected void alertOther(Mob mob, LivingEntity target) {
        mob.setTarget(target);
    }
}
