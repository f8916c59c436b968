// Stand-in for Goety (an item that casts the focus it holds): only what the mod calls.
package com.Polarice3.Goety.api.items.magic;

import com.Polarice3.Goety.api.magic.SpellType;

public interface IWand {
    /** The school this wand or staff belongs to; NONE for the plain dark wand. */
    SpellType getSpellType();
}
