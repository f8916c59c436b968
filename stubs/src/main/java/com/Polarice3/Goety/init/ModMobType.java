// Stand-in for Goety (the kinds of mob Goety sorts creatures into): only what the mod calls.
package com.Polarice3.Goety.init;

public enum ModMobType {
    DEFAULT,
    UNDEAD,
    ARTHROPOD,
    NATURAL
}
