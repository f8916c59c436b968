// Stand-in for Iron's Spells (one filled slot of a spell container): only what the mod calls.
package io.redspace.ironsspellbooks.api.spells;

public record SpellSlot(SpellData spellData) {
    public AbstractSpell getSpell() {
        return spellData.getSpell();
    }
}
