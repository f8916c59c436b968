// Stand-in for Goety (a creature that names its own Goety mob type): only what the mod calls.
package com.Polarice3.Goety.api.entities;

import com.Polarice3.Goety.init.ModMobType;

public interface IMobTyped {
    ModMobType getGoetyMobType();
}
