// Stand-in for Minecraft (lookup of registry entries as holders): only what the mod calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface HolderLookup<T> {
    /** The holder of a registered entry; throws when no entry has that key. */
    Holder.Reference<T> getOrThrow(ResourceKey<T> key);

    /** The lookup of one registry. */
    interface RegistryLookup<T> extends HolderLookup<T> {
        ResourceKey<? extends Registry<? extends T>> key();
    }

    /** Access to every registry's lookup, as saving and loading items need. */
    interface Provider {
        <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey);
    }
}
