// Stand-in for Iron's Spells (the spell container kept on an item stack): only what the mod calls.
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellSlot;
import java.util.List;

/** A fixed list of filled slots. */
public class SpellContainer implements ISpellContainer {
    private final List<SpellSlot> activeSpells;

    public SpellContainer(List<SpellSlot> activeSpells) {
        this.activeSpells = List.copyOf(activeSpells);
    }

    @Override
    public List<SpellSlot> getActiveSpells() {
        return activeSpells;
    }

    @Override
    public boolean isEmpty() {
        return activeSpells.isEmpty();
    }
}
