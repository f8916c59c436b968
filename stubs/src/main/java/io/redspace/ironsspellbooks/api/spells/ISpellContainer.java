// Stand-in for Iron's Spells (the spells held by an item such as a spellbook): only what the mod calls.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.registries.ComponentRegistry;
import java.util.List;
import net.minecraft.world.item.ItemStack;

/** An item stack is a spell container when it carries the SPELL_CONTAINER data component. */
public interface ISpellContainer {
    /** The filled slots, in slot order. */
    List<SpellSlot> getActiveSpells();

    boolean isEmpty();

    static boolean isSpellContainer(ItemStack stack) {
        return stack != null && stack.has(ComponentRegistry.SPELL_CONTAINER);
    }

    /** The stack's container, or null when the stack is not a spell container. */
    static ISpellContainer get(ItemStack stack) {
        return stack.get(ComponentRegistry.SPELL_CONTAINER);
    }
}
