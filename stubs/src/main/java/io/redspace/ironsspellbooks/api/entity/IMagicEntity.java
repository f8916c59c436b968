// Stand-in for Iron's Spells (a mob that casts Iron's spells): only what the mod calls.
package io.redspace.ironsspellbooks.api.entity;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

public interface IMagicEntity {
    MagicData getMagicData();

    boolean isCasting();

    void initiateCastSpell(AbstractSpell spell, int spellLevel);

    void cancelCast();

    void castComplete();
}
