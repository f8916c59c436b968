// Stand-in for Goety (moves an entity to an arca in another dimension): only what the mod calls.
package com.Polarice3.Goety.common.events;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;

public class ArcaTeleporter {
    /** Arrival in that level at that point, standing still and facing as the entity did. */
    public static DimensionTransition transition(ServerLevel destination, Entity entity, Vec3 pos) {
        return new DimensionTransition(destination, pos, Vec3.ZERO, entity.getYRot(), entity.getXRot());
    }
}
