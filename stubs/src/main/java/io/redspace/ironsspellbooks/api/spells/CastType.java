// Stand-in for Iron's Spells (how a spell is cast: at once, after a wind-up, or over time): only what the mod calls.
package io.redspace.ironsspellbooks.api.spells;

public enum CastType {
    INSTANT,
    LONG,
    CONTINUOUS
}
