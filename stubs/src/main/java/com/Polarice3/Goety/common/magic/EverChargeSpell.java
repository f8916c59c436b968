// Stand-in for Goety (a charging spell that keeps firing while its wand is held): only what the mod calls.
package com.Polarice3.Goety.common.magic;

import com.Polarice3.Goety.api.magic.IChargingSpell;

/** Fires SpellResult on every use tick, for as long as it is held, paying souls once a second. */
public abstract class EverChargeSpell extends Spell implements IChargingSpell {
    @Override
    public int Cooldown() {
        return 0;
    }

    @Override
    public boolean everCharge() {
        return true;
    }
}
