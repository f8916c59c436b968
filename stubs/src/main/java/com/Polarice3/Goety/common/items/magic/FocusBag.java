// Stand-in for Goety (a bag, worn as a curio, that holds foci): only what the mod calls.
package com.Polarice3.Goety.common.items.magic;

import net.minecraft.world.item.Item;

/** Its slots are read and filled through FocusBagItemHandler.get(bagStack). */
public class FocusBag extends Item {
    public FocusBag() {
        super(new Item.Properties().stacksTo(1));
    }
}
