// Stand-in for Minecraft (the vanilla data component types): only what the mod calls.
package net.minecraft.core.component;

import java.util.function.BiFunction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Registers the vanilla component types, each with an NBT encoder and decoder; reading an int here
 * checks no range, whereas the game's codecs keep max stack size within 1 to 99, max damage
 * positive and damage non-negative.
 */
public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data",
            (registries, data) -> data.copyTag(), (registries, tag) -> CustomData.of((CompoundTag) tag));
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", DataComponents::intTag, DataComponents::readInt);
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage", DataComponents::intTag, DataComponents::readInt);
    public static final DataComponentType<Integer> DAMAGE = register("damage", DataComponents::intTag, DataComponents::readInt);
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments",
            (registries, enchantments) -> enchantments.save(registries), ItemEnchantments::load);

    private DataComponents() {
    }

    private static Tag intTag(HolderLookup.Provider registries, Integer value) {
        return IntTag.valueOf(value);
    }

    private static Integer readInt(HolderLookup.Provider registries, Tag tag) {
        return ((NumericTag) tag).getAsInt();
    }

    private static <T> DataComponentType<T> register(String name, BiFunction<HolderLookup.Provider, T, Tag> encoder,
            BiFunction<HolderLookup.Provider, Tag, T> decoder) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.withDefaultNamespace(name),
                new DataComponentType<>(encoder, decoder));
    }
}
