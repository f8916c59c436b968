// Stand-in for Minecraft (an item type, with its default data components): only what the mod calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Item implements ItemLike {
    /** The item of each block that has one, filled as block items are made. */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final Map<DataComponentType<?>, Object> components;

    public Item(Item.Properties properties) {
        this.components = Map.copyOf(properties.components);
    }

    /** The block's item, or air when it has none; the vanilla items are made first. */
    public static Item byBlock(Block block) {
        return BY_BLOCK.getOrDefault(block, Items.AIR);
    }

    /** The default value of a component on stacks of this item, or null when it has none. */
    @SuppressWarnings("unchecked")
    public <T> T getDefaultComponent(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    @Override
    public Item asItem() {
        return this;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    /** A right click with the stack in the hand; items that are held down start using it here. Passes by default. */
    public net.minecraft.world.InteractionResultHolder<ItemStack> use(net.minecraft.world.level.Level level, net.minecraft.world.entity.player.Player player,
            net.minecraft.world.InteractionHand hand) {
        return net.minecraft.world.InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    /** Used on a block; by default the item does nothing there. */
    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /** How many ticks the item can be used (held down) for; 0 for items that are not used that way. */
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 0;
    }

    /** Whether the stack, as a tool, gets the block's drops when the block needs the right tool. */
    /** Each tick while a living entity uses the stack (remaining counts down to 0). */
    public void onUseTick(net.minecraft.world.level.Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
    }

    /** When the use has lasted its whole duration; the result replaces the stack in the hand. */
    public ItemStack finishUsingItem(ItemStack stack, net.minecraft.world.level.Level level, LivingEntity entity) {
        return stack;
    }

    /** When the user lets go before the use finished. */
    public void releaseUsing(ItemStack stack, net.minecraft.world.level.Level level, LivingEntity entity, int timeLeft) {
    }

    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        return false;
    }

    /** NeoForge: whether the entity can wear the stack in that slot; by default the slot the entity picks for it. */
    public boolean canEquip(ItemStack stack, EquipmentSlot slot, LivingEntity entity) {
        return entity.getEquipmentSlotForItem(stack) == slot;
    }

    /** NeoForge: the enchantment's level on the stack, as this item reports it; by default the stored one. */
    public int getEnchantmentLevel(ItemStack stack, Holder<Enchantment> enchantment) {
        return stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).getLevel(enchantment);
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    /** The settings of an item: its default components. */
    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

        public Properties() {
            components.put(DataComponents.MAX_STACK_SIZE, 64);
        }

        public Properties stacksTo(int maxStackSize) {
            if (components.containsKey(DataComponents.MAX_DAMAGE)) {
                throw new RuntimeException("Unable to have damage AND stack.");
            }
            components.put(DataComponents.MAX_STACK_SIZE, maxStackSize);
            return this;
        }

        /** A damageable item: one per stack, with this many uses, undamaged when made. */
        public Properties durability(int maxDamage) {
            components.put(DataComponents.MAX_DAMAGE, maxDamage);
            components.put(DataComponents.MAX_STACK_SIZE, 1);
            components.put(DataComponents.DAMAGE, 0);
            return this;
        }
    }
}
