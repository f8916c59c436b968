// Stand-in for Iron's Spells (extra data a spell keeps for the cast in progress): only what the mod calls.
package io.redspace.ironsspellbooks.api.spells;

/** Marker for the per-cast data held by MagicData (teleport target, dash direction...). */
public interface ICastData {
}
