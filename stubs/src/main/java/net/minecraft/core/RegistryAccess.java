// Stand-in for Minecraft (access to the game's registries, built-in and data-driven): only what the mod calls.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.biome.Biome;

public interface RegistryAccess extends HolderLookup.Provider {
    /**
     * The stand-in game's registries: every built-in registry, and the data-driven ones a server
     * loads from its data packs (enchantments, damage types, biomes), whose entries are registered by the classes that
     * declare their keys. One game runs per process, so levels share this access.
     */
    RegistryAccess GAME = new ImmutableRegistryAccess(List.of(new Registry<Enchantment>(Registries.ENCHANTMENT),
            new Registry<DamageType>(Registries.DAMAGE_TYPE), new Registry<Biome>(Registries.BIOME)));

    <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);

    default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    @Override
    default <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        return registryOrThrow(key);
    }

    /** The built-in registries, and a fixed set of data-driven ones, found by their keys. */
    final class ImmutableRegistryAccess implements RegistryAccess {
        private final Map<ResourceKey<?>, Registry<?>> dataDriven = new LinkedHashMap<>();

        public ImmutableRegistryAccess(List<? extends Registry<?>> dataDriven) {
            for (Registry<?> registry : dataDriven) {
                this.dataDriven.put(registry.key(), registry);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
            Registry<?> registry = dataDriven.get(key);
            if (registry == null) {
                registry = BuiltInRegistries.REGISTRY.get(key.location());
            }
            return Optional.ofNullable((Registry<E>) registry);
        }
    }
}
