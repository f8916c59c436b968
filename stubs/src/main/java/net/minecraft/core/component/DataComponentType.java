// Stand-in for Minecraft (the type of a data component on an item stack, with its NBT form): only what the mod calls.
package net.minecraft.core.component;

import java.util.function.BiFunction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.Tag;

public final class DataComponentType<T> {
    private final BiFunction<HolderLookup.Provider, T, Tag> encoder;
    private final BiFunction<HolderLookup.Provider, Tag, T> decoder;

    /** A component type whose values are saved and sent as the tag that the encoder makes. */
    public DataComponentType(BiFunction<HolderLookup.Provider, T, Tag> encoder, BiFunction<HolderLookup.Provider, Tag, T> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public Tag encode(HolderLookup.Provider registries, T value) {
        return encoder.apply(registries, value);
    }

    public T decode(HolderLookup.Provider registries, Tag tag) {
        return decoder.apply(registries, tag);
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this));
    }
}
