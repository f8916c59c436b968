/*
 * Pairs an owner's goblin knights: canUse scans for free upper knights and stores the nearest one,
 * tick walks toward it until the two bodies touch and then seats it, and stop clears the choice.
 * canContinueToUse rechecks that the stored knight is still free and that nothing has mounted or
 * been targeted since. Only the MOVE flag is claimed, so looking goals can run alongside.
 */
package com.jaldatix.goetytwilight.common.entities.ai.goal;

import com.jaldatix.goetytwilight.common.entities.servant.twilight.LowerGoblinKnightServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.UpperGoblinKnightServant;

import java.util.EnumSet;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * An unridden lower knight with no target walks to the nearest free upper knight of its owner
 * within its follow range and takes it up as its rider.
 */
public class GoblinKnightFindMountGoal extends Goal {
    private final LowerGoblinKnightServant knight;
    private final double speedModifier;
    @Nullable
    private UpperGoblinKnightServant rider;

    public GoblinKnightFindMountGoal(LowerGoblinKnightServant knight, double speedModifier) {
        this.knight = knight;
        this.speedModifier = speedModifier;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // isFree compares owner ids, so skipping ownerless knights keeps two of them from pairing
        // with each other.
        if (this.knight.isVehicle() || this.knight.getTarget() != null || this.knight.getOwnerId() == null) {
            return false;
        }
        double range = this.knight.getAttributeValue(Attributes.FOLLOW_RANGE);
        this.rider = null;
        // The box grows by the follow range on every side, so with a range of 16 a knight in a
        // corner of the box may be farther than 16 blocks away.
        for (UpperGoblinKnightServant upper : this.knight.level().getEntitiesOfClass(UpperGoblinKnightServant.class, this.knight.getBoundingBox().inflate(range))) {
            // Keeps the nearest candidate, and on equal distances the one found first stays.
            if (this.isFree(upper) && (this.rider == null || this.knight.distanceToSqr(upper) < this.knight.distanceToSqr(this.rider))) {
                this.rider = upper;
            }
        }
        return this.rider != null;
    }

    private boolean isFree(UpperGoblinKnightServant upper) {
        return upper.isAlive() && !upper.isPassenger() && Objects.equals(upper.getOwnerId(), this.knight.getOwnerId());
    }

    @Override
    public boolean canContinueToUse() {
        // Once the rider mounts, the knight becomes a vehicle and the rider a passenger, so the
        // goal ends on the next check.
        return this.rider != null && this.isFree(this.rider) && !this.knight.isVehicle() && this.knight.getTarget() == null;
    }

    @Override
    public void tick() {
        if (this.rider == null) {
            return;
        }
        // Mounts once the two bodies are within reach of each other.
        if (this.knight.distanceTo(this.rider) <= this.knight.getBbWidth() + this.rider.getBbWidth()) {
            // The upper knight sits on the lower one, not the other way round.
            this.rider.startRiding(this.knight);
        } else {
            // A new path is requested each tick, so it follows a rider that moves.
            this.knight.getNavigation().moveTo(this.rider, this.speedModifier);
        }
    }

    @Override
    public void stop() {
        this.rider = null;
        this.knight.getNavigation().stop();
    }
}
