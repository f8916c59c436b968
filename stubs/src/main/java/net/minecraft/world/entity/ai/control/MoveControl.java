// Stand-in for Minecraft (sets a mob's walking input): only what the mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Strafing: the mob's forward and sideways input are set from the given amounts at its movement
 * speed, and it walks them in its own travel. Walking to a place is the navigation's work here.
 */
public class MoveControl {
    protected final Mob mob;
    protected float strafeForwards;
    protected float strafeRight;
    protected Operation operation = Operation.WAIT;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void strafe(float forward, float right) {
        operation = Operation.STRAFE;
        strafeForwards = forward;
        strafeRight = right;
    }

    public void tick() {
        if (operation == Operation.STRAFE) {
            float speed = (float) mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
            mob.setSpeed(speed);
            mob.setZza(strafeForwards);
            mob.setXxa(strafeRight);
            operation = Operation.WAIT;
        } else {
            mob.setZza(0.0F);
            mob.setXxa(0.0F);
        }
    }

    protected enum Operation {
        WAIT,
        STRAFE
    }
}
