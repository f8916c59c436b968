// Stand-in for Goety (the foci kept in a focus bag stack): only what the mod calls.
package com.Polarice3.Goety.common.items.handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * A view of a focus bag's slots. Slot 0 is the bag's swap slot (where a wand's focus is put while
 * another is taken out); slots 1 to 10 hold the bag's foci. The contents live in the bag stack
 * itself, as the data component goety:focus_bag (copies of the stacks, one per slot).
 */
public class FocusBagItemHandler {
    private static final int SLOTS = 11;
    private static final DataComponentType<List<ItemStack>> CONTENTS = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            ResourceLocation.fromNamespaceAndPath("goety", "focus_bag"),
            new DataComponentType<>((registries, stacks) -> {
                CompoundTag tag = new CompoundTag();
                for (int i = 0; i < stacks.size(); i++) {
                    tag.put(String.valueOf(i), stacks.get(i).saveOptional(registries));
                }
                return tag;
            }, (registries, tag) -> {
                List<ItemStack> stacks = new ArrayList<>();
                for (int i = 0; i < SLOTS; i++) {
                    stacks.add(ItemStack.parseOptional(registries, ((CompoundTag) tag).getCompound(String.valueOf(i))));
                }
                return Collections.unmodifiableList(stacks);
            }));

    private final ItemStack bag;

    private FocusBagItemHandler(ItemStack bag) {
        this.bag = bag;
    }

    /** The slots of that bag stack. */
    public static FocusBagItemHandler get(ItemStack bag) {
        return new FocusBagItemHandler(bag);
    }

    public int getSlots() {
        return SLOTS;
    }

    /** A copy of the stack in the slot. */
    public ItemStack getStackInSlot(int slot) {
        List<ItemStack> stacks = bag.get(CONTENTS);
        return stacks == null ? ItemStack.EMPTY : stacks.get(slot).copy();
    }

    /** Puts a copy of the stack into the slot (empty clears it); this is how foci go into a bag. */
    public void setStackInSlot(int slot, ItemStack stack) {
        if (slot < 0 || slot >= SLOTS) {
            throw new IndexOutOfBoundsException("Slot " + slot + " not in valid range - [0," + SLOTS + ")");
        }
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < SLOTS; i++) {
            stacks.add(i == slot ? stack.copy() : getStackInSlot(i));
        }
        bag.set(CONTENTS, Collections.unmodifiableList(stacks));
    }
}
