// Stand-in for Iron's Spells (where a cast comes from): only what the mod calls.
package io.redspace.ironsspellbooks.api.spells;

public enum CastSource {
    MOB
}
