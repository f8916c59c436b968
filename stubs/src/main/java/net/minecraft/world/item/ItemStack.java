// Stand-in for Minecraft (a stack of items: item, count and data components): only what the mod calls.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Void) null);

    /**
     * A possibly empty stack on the wire: the count (0 for empty), then the item id, then the
     * component patch (each changed type's id, whether it is set, and its value as NBT under "value").
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(
            (buf, stack) -> {
                if (stack.isEmpty()) {
                    buf.writeInt(0);
                    return;
                }
                buf.writeInt(stack.getCount());
                buf.writeResourceLocation(BuiltInRegistries.ITEM.getKey(stack.getItem()));
                buf.writeInt(stack.patch.size());
                for (Map.Entry<DataComponentType<?>, Optional<?>> entry : stack.patch.entrySet()) {
                    buf.writeResourceLocation(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(entry.getKey()));
                    buf.writeBoolean(entry.getValue().isPresent());
                    if (entry.getValue().isPresent()) {
                        CompoundTag value = new CompoundTag();
                        value.put("value", encode(buf.registryAccess(), entry.getKey(), entry.getValue().get()));
                        buf.writeNbt(value);
                    }
                }
            },
            buf -> {
                int count = buf.readInt();
                if (count <= 0) {
                    return EMPTY;
                }
                ResourceLocation id = buf.readResourceLocation();
                Item item = BuiltInRegistries.ITEM.get(id);
                if (item == null) {
                    throw new IllegalArgumentException("Unknown item " + id);
                }
                ItemStack stack = new ItemStack(item, count);
                int changes = buf.readInt();
                for (int i = 0; i < changes; i++) {
                    ResourceLocation typeId = buf.readResourceLocation();
                    DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(typeId);
                    if (type == null) {
                        throw new IllegalArgumentException("Unknown data component " + typeId);
                    }
                    stack.patch.put(type, buf.readBoolean()
                            ? Optional.of(type.decode(buf.registryAccess(), buf.readNbt().get("value")))
                            : Optional.empty());
                }
                return stack;
            });

    @Nullable
    private final Item item;
    private int count;
    /** What this stack sets (a value) or removes (empty) against its item's default components. */
    private final Map<DataComponentType<?>, Optional<?>> patch = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    private ItemStack(Void unused) {
        this.item = null;
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    /** The item; air for an empty stack. */
    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    /** Whether the item is in the tag (read from the tag data files). */
    public boolean is(TagKey<Item> tag) {
        return TagLoader.contains(tag, BuiltInRegistries.ITEM.getKey(getItem()));
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        setCount(getCount() + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    /** Takes up to amount items off this stack into a new stack with the same components. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack result = copyWithCount(taken);
        shrink(taken);
        return result;
    }

    public ItemStack copy() {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.patch.putAll(patch);
        return copy;
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = copy();
        copy.setCount(count);
        return copy;
    }

    /** A copy of this stack, which is left empty. */
    public ItemStack copyAndClear() {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = copy();
        setCount(0);
        return copy;
    }

    // --- data components ---

    /** The component's value: this stack's own, else the item's default; null when neither. */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        Optional<?> own = patch.get(type);
        if (own != null) {
            return (T) own.orElse(null);
        }
        return item == null ? null : item.getDefaultComponent(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value != null ? value : defaultValue;
    }

    public boolean has(DataComponentType<?> type) {
        return get(type) != null;
    }

    /**
     * Sets the component and returns its previous value; setting the item's default clears the
     * change. The shared empty stack takes no components.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        if (item == null) {
            return null;
        }
        T previous = (T) get((DataComponentType<?>) type);
        Object defaultValue = item.getDefaultComponent(type);
        if (Objects.equals(value, defaultValue)) {
            patch.remove(type);
        } else {
            patch.put(type, Optional.ofNullable(value));
        }
        return previous;
    }

    @Nullable
    public <T> T remove(DataComponentType<? extends T> type) {
        T previous = get(type);
        if (item != null) {
            if (item.getDefaultComponent(type) != null) {
                patch.put(type, Optional.empty());
            } else {
                patch.remove(type);
            }
        }
        return previous;
    }

    /** What this stack changes against its item's defaults. */
    public DataComponentPatch getComponentsPatch() {
        return isEmpty() ? DataComponentPatch.EMPTY : new DataComponentPatch(patch);
    }

    /** Applies each change of the patch: a value is set, an empty entry removes the component. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void applyComponents(DataComponentPatch changes) {
        for (Map.Entry<DataComponentType<?>, Optional<?>> entry : changes.entrySet()) {
            if (entry.getValue().isPresent()) {
                set((DataComponentType) entry.getKey(), entry.getValue().get());
            } else {
                remove(entry.getKey());
            }
        }
    }

    public static boolean isSameItem(ItemStack first, ItemStack second) {
        return first.is(second.getItem());
    }

    /** Same item and the same components (two empty stacks count as the same). */
    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        if (!first.is(second.getItem())) {
            return false;
        }
        if (first.isEmpty() && second.isEmpty()) {
            return true;
        }
        return first.patch.equals(second.patch);
    }

    // --- stack size and damage ---

    public int getMaxStackSize() {
        return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    public int getMaxDamage() {
        return getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    public int getDamageValue() {
        return Math.max(0, Math.min(getOrDefault(DataComponents.DAMAGE, 0), getMaxDamage()));
    }

    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, Math.max(0, Math.min(damage, getMaxDamage())));
    }

    public boolean isDamageableItem() {
        return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE);
    }

    /**
     * Damages the stack by amount on the server; when its damage reaches the maximum, one item
     * breaks off and onBreak gets the item. Players with infinite materials (creative) are spared.
     */
    public void hurtAndBreak(int amount, ServerLevel level, @Nullable LivingEntity entity, Consumer<Item> onBreak) {
        if (!isDamageableItem() || amount <= 0) {
            return;
        }
        if (entity instanceof Player player && player.getAbilities().instabuild) {
            return;
        }
        int damage = getDamageValue() + amount;
        setDamageValue(damage);
        if (damage >= getMaxDamage()) {
            Item broken = getItem();
            shrink(1);
            onBreak.accept(broken);
        }
    }

    /** Damages the stack the entity wears in that slot; does nothing on the client. */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (entity.level() instanceof ServerLevel serverLevel) {
            hurtAndBreak(amount, serverLevel, entity, item -> { });
        }
    }

    /** Uses the stack on the block the context names. */
    public InteractionResult useOn(UseOnContext context) {
        return getItem().useOn(context);
    }

    /** Whether this stack is a right tool for the block's drops. */
    public boolean isCorrectToolForDrops(BlockState state) {
        return getItem().isCorrectToolForDrops(this, state);
    }

    /** NeoForge: whether the entity can wear this stack in that slot. */
    public boolean canEquip(EquipmentSlot slot, LivingEntity entity) {
        return getItem().canEquip(this, slot, entity);
    }

    // --- enchantments ---

    /** NeoForge: the enchantment's level as the item reports it. */
    public int getEnchantmentLevel(Holder<Enchantment> enchantment) {
        return getItem().getEnchantmentLevel(this, enchantment);
    }

    /** Adds the enchantment at that level (0 or less removes it). */
    public void enchant(Holder<Enchantment> enchantment, int level) {
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY));
        enchantments.set(enchantment, level);
        set(DataComponents.ENCHANTMENTS, enchantments.toImmutable());
    }

    // --- saving ---

    /** {id, count, components: {type id: value}}; a removed default is saved as "!type id". */
    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) {
            throw new IllegalStateException("Cannot encode empty ItemStack");
        }
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.ITEM.getKey(item).toString());
        tag.putInt("count", count);
        if (!patch.isEmpty()) {
            CompoundTag components = new CompoundTag();
            for (Map.Entry<DataComponentType<?>, Optional<?>> entry : patch.entrySet()) {
                String typeId = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(entry.getKey()).toString();
                if (entry.getValue().isPresent()) {
                    components.put(typeId, encode(registries, entry.getKey(), entry.getValue().get()));
                } else {
                    components.put("!" + typeId, new CompoundTag());
                }
            }
            tag.put("components", components);
        }
        return tag;
    }

    /** Saves an empty stack as an empty compound. */
    public Tag saveOptional(HolderLookup.Provider registries) {
        return isEmpty() ? new CompoundTag() : save(registries);
    }

    /** Reads what save wrote; empty when the tag names no registered item. */
    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        if (!(tag instanceof CompoundTag compound) || !compound.contains("id")) {
            return Optional.empty();
        }
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(compound.getString("id")));
        if (item == null || item == Items.AIR) {
            return Optional.empty();
        }
        ItemStack stack = new ItemStack(item, compound.contains("count") ? compound.getInt("count") : 1);
        CompoundTag components = compound.getCompound("components");
        for (String key : components.getAllKeys()) {
            boolean removed = key.startsWith("!");
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(removed ? key.substring(1) : key));
            if (type == null) {
                return Optional.empty();
            }
            stack.patch.put(type, removed ? Optional.empty() : Optional.of(type.decode(registries, components.get(key))));
        }
        return Optional.of(stack);
    }

    /** An empty compound, or one that names no item, gives the empty stack. */
    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
    }

    @SuppressWarnings("unchecked")
    private static <T> Tag encode(HolderLookup.Provider registries, DataComponentType<T> type, Object value) {
        return type.encode(registries, (T) value);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
