// Stand-in for Minecraft (a change to an attribute's value, by id): only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;

public record AttributeModifier(ResourceLocation id, double amount, Operation operation) {
    /** How a modifier's amount enters the value, applied in this order. */
    public enum Operation {
        /** Added to the base value. */
        ADD_VALUE,
        /** The base value (after additions) times the amount, added. */
        ADD_MULTIPLIED_BASE,
        /** The running value multiplied by one plus the amount. */
        ADD_MULTIPLIED_TOTAL
    }
}
