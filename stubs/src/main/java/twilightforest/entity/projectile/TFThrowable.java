// Stand-in for Twilight Forest (the base of its thrown projectiles): only what the mod calls.
package twilightforest.entity.projectile;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;

public abstract class TFThrowable extends ThrowableProjectile {
    protected TFThrowable(EntityType<? extends TFThrowable> type, Level level) {
        super(type, level);
    }

    /** Thrown by owner: starts at the owner's eyes, a little lower, and belongs to it. */
    protected TFThrowable(EntityType<? extends TFThrowable> type, Level level, LivingEntity owner) {
        super(type, owner, level);
    }

    /** Twilight Forest's throwables sync no data of their own. */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    /** Adds amount particles scattered within half a block of the projectile, without motion. */
    public void makeTrail(ParticleOptions particle, int amount) {
        makeTrail(particle, 0, 0, 0, amount);
    }

    /** Adds amount particles scattered within half a block of the projectile, each given (r, g, b) as its speed values. */
    public void makeTrail(ParticleOptions particle, double r, double g, double b, int amount) {
        for (int i = 0; i < amount; i++) {
            double dx = getX() + 0.5 * (random.nextDouble() - random.nextDouble());
            double dy = getY() + 0.5 * (random.nextDouble() - random.nextDouble());
            double dz = getZ() + 0.5 * (random.nextDouble() - random.nextDouble());
            level().addParticle(particle, dx, dy, dz, r, g, b);
        }
    }
}
