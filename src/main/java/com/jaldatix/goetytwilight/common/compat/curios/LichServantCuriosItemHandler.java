package com.jaldatix.goetytwilight.common.compat.curios;

import com.jaldatix.goetytwilight.common.entities.servant.twilight.LichServant;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/**
 * A lich servant's own Curios inventory: one slot of each common Curios slot type, plus a
 * spellbook slot. The map keeps this order, which is the order the menu lays the slots out in.
 */
public class LichServantCuriosItemHandler implements ICuriosItemHandler {
    private static final String[] SLOT_TYPES = {"head", "necklace", "back", "body", "bracelet", "hands", "ring",
            "belt", "charm", "curio", "spellbook"};

    private final Map<String, LichServantCuriosStacksHandler> curios = new LinkedHashMap<>();

    public LichServantCuriosItemHandler(LichServant lichServant) {
        for (String identifier : SLOT_TYPES) {
            curios.put(identifier, new LichServantCuriosStacksHandler(lichServant, identifier, 1, true, false));
        }
    }

    @Override
    public Map<String, ICurioStacksHandler> getCurios() {
        return Collections.unmodifiableMap(this.curios);
    }

    public Tag writeTag() {
        CompoundTag tag = new CompoundTag();
        for (Map.Entry<String, LichServantCuriosStacksHandler> entry : curios.entrySet()) {
            tag.put(entry.getKey(), entry.getValue().serializeNBT());
        }
        return tag;
    }

    public void readTag(Tag tag) {
        // Slot types missing from the tag keep their current stacks.
        if (tag instanceof CompoundTag compound) {
            for (Map.Entry<String, LichServantCuriosStacksHandler> entry : curios.entrySet()) {
                if (compound.contains(entry.getKey())) {
                    entry.getValue().deserializeNBT(compound.getCompound(entry.getKey()));
                }
            }
        }
    }
}
