/*
 * Goal for the lower goblin knight: while its first passenger is an upper knight with a heavy
 * spear timer above zero, it halts the mount's path every tick and turns it toward its target.
 * Because it holds MOVE, JUMP and LOOK, other goals needing those flags cannot move it during the
 * thrust.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Holds the mount still and facing its target while its rider's heavy spear is raised.
 */
public class RiderSpearAttackGoal extends Goal {
    private final LowerGoblinKnightServant knight;

    public RiderSpearAttackGoal(LowerGoblinKnightServant knight) {
        this.knight = knight;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.JUMP, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        // With no canContinueToUse override, the goal ends as soon as this check fails, once the
        // timer reaches 0 or the rider dismounts.
        return this.knight.getFirstPassenger() instanceof UpperGoblinKnightServant upper && upper.getHeavySpearTimer() > 0;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        this.knight.getNavigation().stop();
        if (this.knight.getTarget() != null) {
            this.knight.lookAt(this.knight.getTarget(), 30.0F, 30.0F);
        }
    }
}
