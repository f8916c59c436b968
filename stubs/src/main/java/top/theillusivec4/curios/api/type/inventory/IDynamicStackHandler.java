// Stand-in for Curios (the item stacks of one slot type, saved to NBT): only what the mod calls.
package top.theillusivec4.curios.api.type.inventory;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

/** An item handler (so a menu can show its slots) whose stacks are saved to and read from NBT. */
public interface IDynamicStackHandler extends IItemHandlerModifiable {
    CompoundTag serializeNBT(HolderLookup.Provider provider);

    void deserializeNBT(HolderLookup.Provider provider, CompoundTag nbt);
}
