// Stand-in for Goety (explosions that follow a looting mode): only what the mod calls.
package com.Polarice3.Goety.utils;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;

public class ExplosionUtil {
    /** Makes the explosion at that point and lets it go off (only the server breaks anything). */
    public static LootingExplosion lootExplode(Level level, @Nullable Entity source, double x, double y, double z, float radius,
            boolean fire, Explosion.BlockInteraction blockInteraction, LootingExplosion.Mode mode) {
        LootingExplosion explosion = new LootingExplosion(level, source, x, y, z, radius, fire, blockInteraction, mode);
        if (!level.isClientSide) {
            explosion.explode();
            explosion.finalizeExplosion(true);
        }
        return explosion;
    }
}
