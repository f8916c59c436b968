// Stand-in for Minecraft (projectile helpers: the hit test along a motion, a mob's arrow): only what the mod calls.
// The hit test walks the blocks the segment crosses and stops at the first solid one (a block with
// collision, see BlockState.isSolid); entity boxes are grown by 0.3 as in the game.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /**
     * What the projectile meets along this tick's motion: the nearest entity that the filter
     * accepts before the first solid block, else that block, else a miss at the motion's end.
     */
    public static HitResult getHitResultOnMoveVector(Entity projectile, Predicate<Entity> filter) {
        Vec3 motion = projectile.getDeltaMovement();
        Level level = projectile.level();
        Vec3 from = projectile.position();
        Vec3 to = from.add(motion);
        HitResult hit = clipBlocks(level, from, to);
        if (hit.getType() != HitResult.Type.MISS) {
            to = hit.getLocation();
        }
        EntityHitResult entityHit = getEntityHitResult(level, projectile, from, to,
                projectile.getBoundingBox().expandTowards(motion).inflate(1.0D), filter);
        return entityHit != null ? entityHit : hit;
    }

    /** The entity in the box whose grown bounding box the segment from-to enters first, or null. */
    @Nullable
    public static EntityHitResult getEntityHitResult(Level level, Entity projectile, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter) {
        double best = Double.MAX_VALUE;
        Entity found = null;
        for (Entity entity : level.getEntities(projectile, box, filter)) {
            AABB grown = entity.getBoundingBox().inflate(0.3D);
            double t = clipBox(grown, from, to);
            if (t >= 0.0D && t < best) {
                best = t;
                found = entity;
            }
        }
        return found == null ? null : new EntityHitResult(found);
    }

    /**
     * A mob's arrow shot with the given power (0.1..1): an arrow at the shooter's eyes, owned by it,
     * whose base damage is power * 2 plus 0.11 per difficulty step, give or take up to 0.57.
     */
    public static AbstractArrow getMobArrow(LivingEntity shooter, ItemStack arrowStack, float velocity, @Nullable ItemStack weapon) {
        Arrow arrow = new Arrow(shooter.level(), shooter, arrowStack.copyWithCount(1), weapon);
        double spread = 0.57425D * (shooter.getRandom().nextDouble() - shooter.getRandom().nextDouble());
        arrow.setBaseDamage(velocity * 2.0D + shooter.level().getDifficulty().getId() * 0.11D + spread);
        return arrow;
    }

    /** The fraction (0..1) of from-to at which the segment enters the box, or -1 if it misses it. */
    private static double clipBox(AABB box, Vec3 from, Vec3 to) {
        if (box.contains(from)) {
            return 0.0D;
        }
        double[] start = {from.x, from.y, from.z};
        double[] delta = {to.x - from.x, to.y - from.y, to.z - from.z};
        double[] min = {box.minX, box.minY, box.minZ};
        double[] max = {box.maxX, box.maxY, box.maxZ};
        double enter = 0.0D;
        double exit = 1.0D;
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(delta[axis]) < 1.0E-12D) {
                if (start[axis] < min[axis] || start[axis] > max[axis]) {
                    return -1.0D;
                }
            } else {
                double t1 = (min[axis] - start[axis]) / delta[axis];
                double t2 = (max[axis] - start[axis]) / delta[axis];
                enter = Math.max(enter, Math.min(t1, t2));
                exit = Math.min(exit, Math.max(t1, t2));
                if (enter > exit) {
                    return -1.0D;
                }
            }
        }
        return enter;
    }

    /** Walks the block cells that from-to crosses, in order, and returns the first solid one. */
    private static HitResult clipBlocks(Level level, Vec3 from, Vec3 to) {
        double dx = to.x - from.x;
        double dy = to.y - from.y;
        double dz = to.z - from.z;
        int x = (int) Math.floor(from.x);
        int y = (int) Math.floor(from.y);
        int z = (int) Math.floor(from.z);
        int stepX = dx > 0 ? 1 : dx < 0 ? -1 : 0;
        int stepY = dy > 0 ? 1 : dy < 0 ? -1 : 0;
        int stepZ = dz > 0 ? 1 : dz < 0 ? -1 : 0;
        double deltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1.0D / dx);
        double deltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1.0D / dy);
        double deltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1.0D / dz);
        double nextX = stepX == 0 ? Double.MAX_VALUE : deltaX * (stepX > 0 ? x + 1 - from.x : from.x - x);
        double nextY = stepY == 0 ? Double.MAX_VALUE : deltaY * (stepY > 0 ? y + 1 - from.y : from.y - y);
        double nextZ = stepZ == 0 ? Double.MAX_VALUE : deltaZ * (stepZ > 0 ? z + 1 - from.z : from.z - z);
        BlockPos start = new BlockPos(x, y, z);
        if (level.getBlockState(start).isSolid()) {
            return new BlockHitResult(from, Direction.UP, start, true);
        }
        while (true) {
            double t;
            Direction face;
            if (nextX <= nextY && nextX <= nextZ) {
                t = nextX;
                if (t > 1.0D) {
                    break;
                }
                x += stepX;
                nextX += deltaX;
                face = stepX > 0 ? Direction.WEST : Direction.EAST;
            } else if (nextY <= nextZ) {
                t = nextY;
                if (t > 1.0D) {
                    break;
                }
                y += stepY;
                nextY += deltaY;
                face = stepY > 0 ? Direction.DOWN : Direction.UP;
            } else {
                t = nextZ;
                if (t > 1.0D) {
                    break;
                }
                z += stepZ;
                nextZ += deltaZ;
                face = stepZ > 0 ? Direction.NORTH : Direction.SOUTH;
            }
            BlockPos pos = new BlockPos(x, y, z);
            if (level.getBlockState(pos).isSolid()) {
                return new BlockHitResult(new Vec3(from.x + dx * t, from.y + dy * t, from.z + dz * t), face, pos, false);
            }
        }
        Direction facing = Math.abs(dy) >= Math.abs(dx) && Math.abs(dy) >= Math.abs(dz) ? (dy > 0 ? Direction.UP : Direction.DOWN)
                : Math.abs(dx) >= Math.abs(dz) ? (dx > 0 ? Direction.EAST : Direction.WEST) : (dz > 0 ? Direction.SOUTH : Direction.NORTH);
        return BlockHitResult.miss(to, facing, BlockPos.containing(to));
    }
}
