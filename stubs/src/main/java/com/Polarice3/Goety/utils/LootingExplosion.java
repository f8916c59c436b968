// Stand-in for Goety (an explosion whose drops follow a looting mode): only what the mod calls.
package com.Polarice3.Goety.utils;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;

/** The only mode the stand-in has is REGULAR, with which it explodes as a plain explosion does. */
public class LootingExplosion extends Explosion {
    public LootingExplosion(Level level, @Nullable Entity source, double x, double y, double z, float radius, boolean fire,
            Explosion.BlockInteraction blockInteraction, Mode mode) {
        super(level, source, x, y, z, radius, fire, blockInteraction);
    }

    /** How the blocks and creatures an explosion breaks drop their loot. */
    public enum Mode {
        /** As any explosion. */
        REGULAR
    }
}
