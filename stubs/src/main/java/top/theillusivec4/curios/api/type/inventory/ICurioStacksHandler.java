// Stand-in for Curios (the stacks of one slot type, with their render flags and attribute modifiers): only what the mod calls.
package top.theillusivec4.curios.api.type.inventory;

import java.util.Map;
import java.util.Set;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public interface ICurioStacksHandler {
    IDynamicStackHandler getStacks();

    NonNullList<Boolean> getRenders();

    int getSlots();

    CompoundTag serializeNBT();

    Map<ResourceLocation, AttributeModifier> getModifiers();

    Set<AttributeModifier> getPermanentModifiers();
}
