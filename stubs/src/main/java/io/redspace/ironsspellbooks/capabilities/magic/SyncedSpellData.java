// Stand-in for Iron's Spells (the casting state of a caster that is synced to clients): only what the mod calls.
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.spells.SpellData;
import net.minecraft.world.entity.LivingEntity;

/** Whether the caster is casting, and which spell at which level; MagicData reads and writes it. */
public class SyncedSpellData {
    private final LivingEntity livingEntity;
    private boolean isCasting;
    private SpellData castingSpell;

    public SyncedSpellData(LivingEntity livingEntity) {
        this.livingEntity = livingEntity;
    }

    public boolean isCasting() {
        return isCasting;
    }

    /** The spell being cast, or null when not casting. */
    public SpellData getCastingSpell() {
        return castingSpell;
    }

    public void setIsCasting(boolean isCasting, SpellData castingSpell) {
        this.isCasting = isCasting;
        this.castingSpell = isCasting ? castingSpell : null;
    }
}
