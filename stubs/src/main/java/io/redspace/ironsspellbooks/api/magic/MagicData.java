// Stand-in for Iron's Spells (a caster's spell-casting state: the spell, its timer and extra cast data): only what the mod calls.
package io.redspace.ironsspellbooks.api.magic;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.ICastData;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import io.redspace.ironsspellbooks.capabilities.magic.SyncedSpellData;

/**
 * The casting flag and the casting spell live in the synced data (as in Iron's, so a client that
 * receives new synced data sees the new state); the timer, source, slot and extra data live here.
 * Without synced data the caster is never casting.
 */
public class MagicData {
    private final boolean isMob;
    private SyncedSpellData syncedData;
    private CastSource castSource;
    private String castingEquipmentSlot;
    private int castDurationRemaining;
    private ICastData additionalCastData;

    public MagicData(boolean isMob) {
        this.isMob = isMob;
    }

    public void setSyncedData(SyncedSpellData syncedData) {
        this.syncedData = syncedData;
    }

    public boolean isCasting() {
        return syncedData != null && syncedData.isCasting();
    }

    /** The spell being cast with its level, or null when not casting. */
    public SpellData getCastingSpell() {
        return syncedData == null ? null : syncedData.getCastingSpell();
    }

    /** The level of the spell being cast, or 0 when not casting. */
    public int getCastingSpellLevel() {
        SpellData spell = getCastingSpell();
        return spell == null ? 0 : spell.getLevel();
    }

    /** Starts a cast: the timer counts castDuration calls of handleCastDuration down to 0. */
    public void initiateCast(AbstractSpell spell, int spellLevel, int castDuration, CastSource castSource, String castingEquipmentSlot) {
        this.castSource = castSource;
        this.castingEquipmentSlot = castingEquipmentSlot;
        this.castDurationRemaining = castDuration;
        if (syncedData != null) {
            syncedData.setIsCasting(true, new SpellData(spell, spellLevel));
        }
    }

    /** One step of the cast timer; it stops at 0. */
    public void handleCastDuration() {
        if (castDurationRemaining > 0) {
            castDurationRemaining--;
        }
    }

    public int getCastDurationRemaining() {
        return castDurationRemaining;
    }

    /** Ends the cast: not casting, no spell, timer, source, slot and extra data cleared. */
    public void resetCastingState() {
        castSource = null;
        castingEquipmentSlot = null;
        castDurationRemaining = 0;
        additionalCastData = null;
        if (syncedData != null) {
            syncedData.setIsCasting(false, null);
        }
    }

    public void setAdditionalCastData(ICastData additionalCastData) {
        this.additionalCastData = additionalCastData;
    }

    /** The extra data of the cast in progress, or null. */
    public ICastData getAdditionalCastData() {
        return additionalCastData;
    }
}
