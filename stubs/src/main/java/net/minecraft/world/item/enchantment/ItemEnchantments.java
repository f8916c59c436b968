// Stand-in for Minecraft (the enchantments on an item stack, with their levels): only what the mod calls.
package net.minecraft.world.item.enchantment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
    private static final int MAX_LEVEL = 255;

    private final Map<Holder<Enchantment>, Integer> enchantments;

    private ItemEnchantments(Map<Holder<Enchantment>, Integer> enchantments) {
        this.enchantments = Collections.unmodifiableMap(new LinkedHashMap<>(enchantments));
    }

    /** The level of that enchantment, 0 when absent. */
    public int getLevel(Holder<Enchantment> enchantment) {
        return enchantments.getOrDefault(enchantment, 0);
    }

    public Set<Holder<Enchantment>> keySet() {
        return enchantments.keySet();
    }

    public Set<Map.Entry<Holder<Enchantment>, Integer>> entrySet() {
        return enchantments.entrySet();
    }

    public int size() {
        return enchantments.size();
    }

    public boolean isEmpty() {
        return enchantments.isEmpty();
    }

    /** {levels: {"ns:id": level, ...}}, as the game saves them. */
    public Tag save(HolderLookup.Provider registries) {
        CompoundTag levels = new CompoundTag();
        enchantments.forEach((holder, level) -> levels.putInt(holder.unwrapKey()
                .orElseThrow(() -> new IllegalStateException("Unregistered enchantment " + holder)).location().toString(), level));
        CompoundTag tag = new CompoundTag();
        tag.put("levels", levels);
        return tag;
    }

    /** Reads what save wrote; every id must name an enchantment in the registries. */
    public static ItemEnchantments load(HolderLookup.Provider registries, Tag tag) {
        CompoundTag levels = ((CompoundTag) tag).getCompound("levels");
        Mutable mutable = new Mutable(EMPTY);
        for (String id : levels.getAllKeys()) {
            ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse(id));
            mutable.set(registries.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(key), levels.getInt(id));
        }
        return mutable.toImmutable();
    }

    @Override
    public boolean equals(Object o) {
        // The game's component also holds a flag for showing enchantments in the tooltip and
        // compares it here; this stub keeps only the levels, so equality and hashing cover the
        // levels alone.
        return o instanceof ItemEnchantments other && other.enchantments.equals(enchantments);
    }

    @Override
    public int hashCode() {
        return enchantments.hashCode();
    }

    @Override
    public String toString() {
        return "ItemEnchantments{" + enchantments + "}";
    }

    /** A changeable copy, to build the next value of a stack's enchantments. */
    public static class Mutable {
        private final Map<Holder<Enchantment>, Integer> enchantments;

        public Mutable(ItemEnchantments enchantments) {
            this.enchantments = new LinkedHashMap<>(enchantments.enchantments);
        }

        /** Sets the level, capped at 255; a level of 0 or less removes the enchantment. */
        public void set(Holder<Enchantment> enchantment, int level) {
            if (level <= 0) {
                enchantments.remove(enchantment);
            } else {
                enchantments.put(enchantment, Math.min(level, MAX_LEVEL));
            }
        }

        public int getLevel(Holder<Enchantment> enchantment) {
            return enchantments.getOrDefault(enchantment, 0);
        }

        public ItemEnchantments toImmutable() {
            return new ItemEnchantments(enchantments);
        }
    }
}
