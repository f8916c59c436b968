// Stand-in for Minecraft (the advancement trigger "a player summoned an entity"): only what the mod calls.
// No advancements are kept here, so a firing grants nothing.
package net.minecraft.advancements.critereon;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class SummonedEntityTrigger {
    public void trigger(ServerPlayer player, Entity entity) {
    }
}
