// Stand-in for Minecraft (the advancement criteria triggers): only what the mod calls.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.SummonedEntityTrigger;

public final class CriteriaTriggers {
    /** Fired when a player summons an entity. */
    public static final SummonedEntityTrigger SUMMONED_ENTITY = new SummonedEntityTrigger();

    private CriteriaTriggers() {
    }
}
