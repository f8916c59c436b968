// Stand-in for Goety (an item bound to a block in a dimension): only what the mod calls.
package com.Polarice3.Goety.common.items;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * The binding lives in the stack's custom data: "PosX", "PosY", "PosZ" (ints) and "Dimension"
 * (the dimension's id, e.g. "minecraft:overworld"). A stack without them is unbound.
 */
public class WaystoneItem extends Item {
    public WaystoneItem() {
        super(new Item.Properties().stacksTo(1));
    }

    private static CompoundTag data(ItemStack stack) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    /** The bound block, or null when the stack is unbound. */
    @Nullable
    public static BlockPos getBlockPos(ItemStack stack) {
        CompoundTag tag = data(stack);
        if (!tag.contains("PosX") || !tag.contains("PosY") || !tag.contains("PosZ")) {
            return null;
        }
        return new BlockPos(tag.getInt("PosX"), tag.getInt("PosY"), tag.getInt("PosZ"));
    }

    /** Whether the stack is bound to a block in the dimension the entity is in. */
    public static boolean isSameDimension(Entity entity, ItemStack stack) {
        CompoundTag tag = data(stack);
        return getBlockPos(stack) != null && tag.contains("Dimension")
                && tag.getString("Dimension").equals(entity.level().dimension().location().toString());
    }

    /** The block entity at the bound block in that level, or null when unbound or there is none. */
    @Nullable
    public static BlockEntity getBlockEntity(ItemStack stack, Level level) {
        BlockPos pos = getBlockPos(stack);
        return pos == null ? null : level.getBlockEntity(pos);
    }
}
