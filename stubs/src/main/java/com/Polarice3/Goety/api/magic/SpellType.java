// Stand-in for Goety (the schools of magic that spells and staffs belong to): only what the mod calls.
package com.Polarice3.Goety.api.magic;

public enum SpellType {
    NONE,
    NECROMANCY,
    NETHER,
    FROST,
    WILD,
    GEOMANCY,
    ILL,
    WIND
}
