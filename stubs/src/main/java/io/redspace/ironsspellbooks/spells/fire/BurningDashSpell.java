// Stand-in for Iron's Spells (the burning dash spell and its direction-override cast data): only what the mod calls.
package io.redspace.ironsspellbooks.spells.fire;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.ICastData;

public class BurningDashSpell extends AbstractSpell {
    public BurningDashSpell() {
        super("irons_spellbooks:burning_dash", CastType.INSTANT, 0, 200);
    }

    /** Marks a dash whose direction is the caster's facing, as a mob caster sets it. */
    public static class BurningDashDirectionOverrideCastData implements ICastData {
    }
}
