// Stand-in for Goety (a creature with an owner): only what the mod calls.
package com.Polarice3.Goety.api.entities;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;

public interface IOwned {
    @Nullable
    LivingEntity getTrueOwner();

    void setTrueOwner(@Nullable LivingEntity owner);

    @Nullable
    UUID getOwnerId();

    /** True when this creature fights on no one's side but its own (not an ally of its owner's side). */
    boolean isHostile();

    /** Gives the creature a life of this many ticks, after which it ends. */
    void setLimitedLife(int ticks);
}
