// Stand-in for Goety (an item that holds a spell, put into a wand): only what the mod calls.
package com.Polarice3.Goety.api.items.magic;

import com.Polarice3.Goety.api.magic.ISpell;

public interface IFocus {
    /** The spell this focus casts. */
    ISpell getSpell();
}
