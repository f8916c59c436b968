/*
 * Presents a MinotaurServant as a Twilight Forest Minotaur, forwarding the charging flag and the
 * level to the wrapped servant so that Minotaur-based code drives the servant. With a null
 * servant, isCharging is false and level() is null.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import twilightforest.entity.monster.Minotaur;
import twilightforest.init.TFEntities;

public class MinotaurAdapter extends Minotaur {
    private final MinotaurServant servant;

    public MinotaurAdapter(MinotaurServant servant) {
        super((EntityType) TFEntities.MINOTAUR.get(), servant != null ? servant.level() : null);
        this.servant = servant;
    }

    public boolean isCharging() {
        return servant != null && servant.isCharging();
    }

    @Override
    public void setCharging(boolean charging) {
        if (servant != null) {
            servant.setCharging(charging);
        }
        super.setCharging(charging);
    }

    public Level level() {
        return servant != null ? servant.level() : null;
    }
}
