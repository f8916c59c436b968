// Stand-in for Minecraft (an explosion: the blocks it breaks and the entities it hurts): only what the mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The game's explosion in miniature: entities within twice the radius take damage and are pushed
 * away, falling off with distance; blocks within the radius break when the blast, weakened by
 * distance, is stronger than their blast resistance (blocks in between are not counted).
 */
public class Explosion {
    private final Level level;
    @Nullable
    private final Entity source;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;
    private final boolean fire;
    private final BlockInteraction blockInteraction;
    private final DamageSource damageSource;
    private final List<BlockPos> toBlow = new ArrayList<>();
    private final List<Entity> hitEntities = new ArrayList<>();

    public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius, boolean fire,
            BlockInteraction blockInteraction) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.fire = fire;
        this.blockInteraction = blockInteraction;
        this.damageSource = level.damageSources().explosion(this);
    }

    /** Works out the blocks to break and hurts and pushes the entities in reach. */
    public void explode() {
        int reach = Mth.ceil(radius);
        BlockPos center = BlockPos.containing(x, y, z);
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-reach, -reach, -reach), center.offset(reach, reach, reach))) {
            BlockState state = level.getBlockState(pos);
            double distance = Math.sqrt(pos.distToCenterSqr(x, y, z));
            if (state.isAir() || distance > radius) {
                continue;
            }
            float power = radius * (0.7F + level.random.nextFloat() * 0.6F) - (float) distance * 0.75F;
            power -= (state.getBlock().getExplosionResistance() + 0.3F) * 0.3F;
            if (power > 0.0F) {
                toBlow.add(pos);
            }
        }
        double reachEntities = radius * 2.0D;
        AABB box = new AABB(x - reachEntities - 1, y - reachEntities - 1, z - reachEntities - 1,
                x + reachEntities + 1, y + reachEntities + 1, z + reachEntities + 1);
        for (Entity entity : level.getEntities(source, box)) {
            double dx = entity.getX() - x;
            double dy = entity.getY() - y;
            double dz = entity.getZ() - z;
            // The game measures to the entity's eyes (feet only for primed TNT) and scales impact
            // by how much of the entity the blast sees; this stub uses the feet and no sight
            // factor, so walls give no cover.
            double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
            double impact = 1.0D - distance / reachEntities;
            if (impact <= 0.0D) {
                continue;
            }
            hitEntities.add(entity);
            entity.hurt(damageSource, (float) ((int) ((impact * impact + impact) / 2.0D * 7.0D * reachEntities + 1.0D)));
            if (distance > 0.0D) {
                entity.setDeltaMovement(entity.getDeltaMovement().add(dx / distance * impact, dy / distance * impact, dz / distance * impact));
            }
        }
    }

    /** Breaks the blocks (dropping them, all or by chance), sets fires, and plays the sound. */
    public void finalizeExplosion(boolean spawnParticles) {
        level.playSound(null, x, y, z, SoundEvents.GENERIC_EXPLODE, SoundSource.BLOCKS, 4.0F,
                (1.0F + (level.random.nextFloat() - level.random.nextFloat()) * 0.2F) * 0.7F);
        if (interactsWithBlocks()) {
            for (BlockPos pos : toBlow) {
                BlockState state = level.getBlockState(pos);
                // In the game a decaying blast's 1/radius survival chance applies per drop through
                // the block's loot conditions; this stub keeps or loses all of a block's drops
                // with one roll.
                boolean drop = blockInteraction == BlockInteraction.DESTROY
                        || level.random.nextFloat() < 1.0F / radius;
                if (drop && level instanceof ServerLevel serverLevel) {
                    Block.dropResources(state, serverLevel, pos, level.getBlockEntity(pos), source, ItemStack.EMPTY);
                }
                level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
            }
        }
        if (fire) {
            for (BlockPos pos : toBlow) {
                if (level.random.nextInt(3) == 0 && level.getBlockState(pos).isAir() && level.getBlockState(pos.below()).isSolid()) {
                    level.setBlockAndUpdate(pos, Blocks.FIRE.defaultBlockState());
                }
            }
        }
    }

    public boolean interactsWithBlocks() {
        return blockInteraction == BlockInteraction.DESTROY || blockInteraction == BlockInteraction.DESTROY_WITH_DECAY;
    }

    public float radius() {
        return radius;
    }

    @Nullable
    public Entity getDirectSourceEntity() {
        return source;
    }

    /** The living entity behind the explosion: the source itself, or the owner of a projectile. */
    @Nullable
    public LivingEntity getIndirectSourceEntity() {
        // The game first maps primed TNT to the entity that lit it; this stub checks only living
        // sources and projectile owners.
        if (source instanceof LivingEntity living) {
            return living;
        }
        if (source instanceof Projectile projectile && projectile.getOwner() instanceof LivingEntity owner) {
            return owner;
        }
        return null;
    }

    public enum BlockInteraction {
        KEEP,
        DESTROY,
        DESTROY_WITH_DECAY,
        TRIGGER_BLOCK
    }
}
