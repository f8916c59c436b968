// Stand-in for Goety (a focus item holding one spell): only what the mod calls.
package com.Polarice3.Goety.common.items.magic;

import com.Polarice3.Goety.api.items.magic.IFocus;
import com.Polarice3.Goety.api.magic.ISpell;
import net.minecraft.world.item.Item;

/** A focus is cast by putting it into a wand (see DarkWand). */
public class MagicFocus extends Item implements IFocus {
    private final ISpell spell;

    public MagicFocus(ISpell spell) {
        super(new Item.Properties().stacksTo(1));
        this.spell = spell;
    }

    @Override
    public ISpell getSpell() {
        return spell;
    }
}
