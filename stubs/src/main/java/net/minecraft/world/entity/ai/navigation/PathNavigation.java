// Stand-in for Minecraft (a mob's path follower): only what the mod calls.
// No path finding: the mob walks a straight line to its destination, one step per tick, each step
// as long as its movement speed attribute times the speed modifier given to moveTo (blocks per
// tick), and stops on arrival. The mob ticks its navigation from its AI step.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    @Nullable
    private Vec3 destination;
    private double speedModifier;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    /** Sets off toward a point; true when the mob now has somewhere to go. */
    public boolean moveTo(double x, double y, double z, double speed) {
        destination = new Vec3(x, y, z);
        speedModifier = speed;
        return true;
    }

    /** Sets off toward where the entity stands now (the path does not follow it afterwards). */
    public boolean moveTo(Entity entity, double speed) {
        return moveTo(entity.getX(), entity.getY(), entity.getZ(), speed);
    }

    public void stop() {
        destination = null;
    }

    /** True when the mob has nowhere to go: never sent, arrived or stopped. */
    public boolean isDone() {
        return destination == null;
    }

    /** One step toward the destination, turning the mob to face it; a riding mob is carried, not walked. */
    public void tick() {
        if (destination == null || mob.isPassenger()) {
            return;
        }
        double dx = destination.x - mob.getX();
        double dy = destination.y - mob.getY();
        double dz = destination.z - mob.getZ();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double step = mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier;
        if (distance <= step || distance < 1.0E-7D) {
            mob.setPos(destination.x, destination.y, destination.z);
            destination = null;
            return;
        }
        if (step <= 0.0D) {
            return;
        }
        if (dx * dx + dz * dz > 1.0E-7D) {
            mob.setYRot((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0D));
        }
        double scale = step / distance;
        mob.setPos(mob.getX() + dx * scale, mob.getY() + dy * scale, mob.getZ() + dz * scale);
    }
}
