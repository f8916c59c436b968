// Stand-in for Minecraft (the advancement trigger "a player summoned an entity"): only what the mod calls.
// No advancements are kept here: each firing is recorded, so the host can see who summoned what.
package net.minecraft.advancements.critereon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class SummonedEntityTrigger {
    /** One firing of the trigger. */
    public record Fired(ServerPlayer player, Entity entity) {
    }

    private final List<Fired> fired = new ArrayList<>();

    public void trigger(ServerPlayer player, Entity entity) {
        fired.add(new Fired(player, entity));
    }

    /** Every firing so far, oldest first. */
    public List<Fired> getFired() {
        return Collections.unmodifiableList(fired);
    }
}
