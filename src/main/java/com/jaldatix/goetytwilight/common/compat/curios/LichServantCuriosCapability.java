/*
 * Holds the curios item handler that a lich servant builds at construction, and saves or loads its
 * contents under the "curios" key of a compound tag. Both save and load cast the handler to
 * LichServantCuriosItemHandler, which holds because the constructor always creates that type.
 */
package com.jaldatix.goetytwilight.common.compat.curios;

import com.jaldatix.goetytwilight.common.entities.servant.twilight.LichServant;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class LichServantCuriosCapability {
    
    private ICuriosItemHandler curiosItemHandler;
    private final LichServant lichServant;

    public LichServantCuriosCapability(LichServant lichServant) {
        this.lichServant = lichServant;
        this.curiosItemHandler = new LichServantCuriosItemHandler(lichServant);
    }
    
    public ICuriosItemHandler getCuriosItemHandler() {
        return this.curiosItemHandler;
    }
    
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        // If the handler were null, the result would be an empty tag with no "curios" key.
        if (this.curiosItemHandler != null) {
            Tag curiosTag = ((LichServantCuriosItemHandler) this.curiosItemHandler).writeTag();
            tag.put("curios", curiosTag);
        }
        return tag;
    }
    
    public void deserializeNBT(CompoundTag nbt) {
        // A tag without a "curios" key leaves the current slot contents as they are instead of
        // clearing them.
        if (this.curiosItemHandler != null && nbt.contains("curios")) {
            Tag curiosTag = nbt.get("curios");
            ((LichServantCuriosItemHandler) this.curiosItemHandler).readTag(curiosTag);
        }
    }
}
