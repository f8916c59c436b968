/*
 * Acts as one fixed-size Curios slot group on a lich servant. Main and cosmetic stacks live in two
 * inner handlers of the same size, each backed by a NeoForge ItemStackHandler. Attribute modifiers
 * are kept in a map keyed by modifier id, while permanent ones are also tracked in a set.
 * Serialization writes both stack lists and the two flags, using the servant's level registry
 * access. The grow, shrink, sync and previous-stack methods do nothing, so the slot count stays at
 * the size given to the constructor.
 */
package com.jaldatix.goetytwilight.common.compat.curios;

import com.jaldatix.goetytwilight.common.entities.servant.twilight.LichServant;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

import top.theillusivec4.curios.api.type.capability.ICurio;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public class LichServantCuriosStacksHandler implements ICurioStacksHandler {
    private final LichServant lichServant;
    private final String identifier;
    private final int size;
    private final boolean visible;
    private final boolean hasCosmetic;
    private final IDynamicStackHandler stacks;
    private final IDynamicStackHandler cosmeticStacks;
    private final NonNullList<Boolean> renders;
    /**
     * Holds every modifier, transient and permanent, keyed by id. A second modifier with the same
     * id replaces the first.
     */
    private final Map<ResourceLocation, AttributeModifier> modifiers = new HashMap<>();
    /**
     * A subset of the values in modifiers; the add, remove and clear methods update both
     * collections together to keep it that way.
     */
    private final Set<AttributeModifier> permanentModifiers = new HashSet<>();
    private final Set<AttributeModifier> cachedModifiers = new HashSet<>();
    
    public LichServantCuriosStacksHandler(LichServant lichServant, String identifier, int size, boolean visible, boolean hasCosmetic) {
        this.lichServant = lichServant;
        this.identifier = identifier;
        this.size = size;
        this.visible = visible;
        this.hasCosmetic = hasCosmetic;
        this.stacks = new LichServantDynamicStackHandler(size);
        this.cosmeticStacks = new LichServantDynamicStackHandler(size);
        // Starts with rendering on for every slot. The list has a fixed size, so its length always
        // matches the slot count.
        this.renders = NonNullList.withSize(size, true);
    }
    
    @Override
    public IDynamicStackHandler getStacks() {
        return this.stacks;
    }
    
    public IDynamicStackHandler getCosmeticStacks() {
        return this.cosmeticStacks;
    }
    
    @Override
    public NonNullList<Boolean> getRenders() {
        return this.renders;
    }
    
    public boolean canToggleRendering() {
        return true;
    }
    
    public ICurio.DropRule getDropRule() {
        return ICurio.DropRule.DEFAULT;
    }
    
    @Override
    public int getSlots() {
        // Returns the constructor size rather than asking the stacks. The two agree because both
        // inner handlers are built with that size.
        return this.size;
    }
    
    public void update() {
    }
    
    public boolean isVisible() {
        return this.visible;
    }
    
    public boolean hasCosmetic() {
        return this.hasCosmetic;
    }
    
    @Override
    public net.minecraft.nbt.CompoundTag serializeNBT() {
        net.minecraft.nbt.CompoundTag tag = new net.minecraft.nbt.CompoundTag();
        // Needs the servant to be in a level, since the registry access used to encode item stacks
        // comes from it.
        net.minecraft.core.HolderLookup.Provider registries = this.lichServant.level().registryAccess();
        tag.put("stacks", this.stacks.serializeNBT(registries));
        tag.put("cosmeticStacks", this.cosmeticStacks.serializeNBT(registries));
        // The two flags are written here but not read back in deserializeNBT. The final fields
        // keep the values passed to the constructor.
        tag.putBoolean("visible", this.visible);
        tag.putBoolean("hasCosmetic", this.hasCosmetic);
        return tag;
    }
    
    public void deserializeNBT(net.minecraft.nbt.CompoundTag nbt) {
        net.minecraft.core.HolderLookup.Provider registries = this.lichServant.level().registryAccess();
        this.stacks.deserializeNBT(registries, nbt.getCompound("stacks"));
        this.cosmeticStacks.deserializeNBT(registries, nbt.getCompound("cosmeticStacks"));
    }
    
    public String getIdentifier() {
        return this.identifier;
    }
    
    @Override
    public Map<ResourceLocation, AttributeModifier> getModifiers() {
        return this.modifiers;
    }
    
    @Override
    public Set<AttributeModifier> getPermanentModifiers() {
        return this.permanentModifiers;
    }
    
    public Set<AttributeModifier> getCachedModifiers() {
        return this.cachedModifiers;
    }
    
    public java.util.Collection<AttributeModifier> getModifiersByOperation(AttributeModifier.Operation operation) {
        // Collects the modifiers with the given operation into a new list built from the map's
        // current values, so later map changes do not affect it.
        return this.modifiers.values().stream()
            .filter(modifier -> modifier.operation() == operation)
            .toList();
    }
    
    public void addTransientModifier(AttributeModifier modifier) {
        // Goes into the map only, so it is not kept in the permanent set.
        this.modifiers.put(modifier.id(), modifier);
    }
    
    public void addPermanentModifier(AttributeModifier modifier) {
        // Stored in both the map and the permanent set.
        this.modifiers.put(modifier.id(), modifier);
        this.permanentModifiers.add(modifier);
    }
    
    public void removeModifier(ResourceLocation id) {
        // Removes the id from the map and drops the same modifier from the permanent set. An
        // unknown id changes nothing.
        AttributeModifier modifier = this.modifiers.remove(id);
        if (modifier != null) {
            this.permanentModifiers.remove(modifier);
        }
    }
    
    public void clearModifiers() {
        this.modifiers.clear();
        this.permanentModifiers.clear();
    }
    
    public void clearCachedModifiers() {
        this.cachedModifiers.clear();
    }
    
    public void copyModifiers(ICurioStacksHandler other) {
        // Replaces this handler's modifiers and permanent set with the other handler's, but leaves
        // cachedModifiers unchanged.
        this.modifiers.clear();
        this.modifiers.putAll(other.getModifiers());
        this.permanentModifiers.clear();
        this.permanentModifiers.addAll(other.getPermanentModifiers());
    }
    
    public net.minecraft.nbt.CompoundTag getSyncTag() {
        // Always returns an empty tag, and applySyncTag ignores what it receives.
        return new net.minecraft.nbt.CompoundTag();
    }
    
    public void applySyncTag(net.minecraft.nbt.CompoundTag tag) {
    }
    
    @Deprecated
    public int getSizeShift() {
        return 0;
    }
    
    @Deprecated
    public void grow(int amount) {
    }
    
    @Deprecated
    public void shrink(int amount) {
    }
    
    /**
     * Adapts an ItemStackHandler to IDynamicStackHandler by delegating slot access, insert,
     * extract and serialization to it. The previous-stack and resize methods do nothing, and
     * getPreviousStackInSlot always returns an empty stack.
     */
    private static class LichServantDynamicStackHandler implements IDynamicStackHandler {
        private final ItemStackHandler itemStackHandler;
        
        public LichServantDynamicStackHandler(int size) {
            this.itemStackHandler = new ItemStackHandler(size);
        }
        
        @Override
        public void setStackInSlot(int slot, ItemStack stack) {
            this.itemStackHandler.setStackInSlot(slot, stack);
        }
        
        @Override
        public ItemStack getStackInSlot(int slot) {
            return this.itemStackHandler.getStackInSlot(slot);
        }
        
        public void setPreviousStackInSlot(int slot, ItemStack stack) {
        }
        
        public ItemStack getPreviousStackInSlot(int slot) {
            return ItemStack.EMPTY;
        }
        
        @Override
        public int getSlots() {
            return this.itemStackHandler.getSlots();
        }
        
        public void grow(int amount) {
        }
        
        public void shrink(int amount) {
        }
        
        @Override
        public net.minecraft.nbt.CompoundTag serializeNBT(net.minecraft.core.HolderLookup.Provider registries) {
            return this.itemStackHandler.serializeNBT(registries);
        }
        
        @Override
        public void deserializeNBT(net.minecraft.core.HolderLookup.Provider registries, net.minecraft.nbt.CompoundTag nbt) {
            this.itemStackHandler.deserializeNBT(registries, nbt);
        }
        
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            return this.itemStackHandler.insertItem(slot, stack, simulate);
        }
        
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            return this.itemStackHandler.extractItem(slot, amount, simulate);
        }
        
        public int getSlotLimit(int slot) {
            return this.itemStackHandler.getSlotLimit(slot);
        }
        
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return this.itemStackHandler.isItemValid(slot, stack);
        }
    }
}
