/*
 * Reads Iron's Spellbooks spell containers for the lich cast goal. One method finds a spell
 * container equipped in a Curios slot; the other lists the usable spells inside it. Both catch any
 * exception and fall back to an empty stack or an empty list, so callers only check for emptiness.
 */
package com.jaldatix.goetytwilight.common.compat.irons;

import com.jaldatix.goetytwilight.common.compat.curios.CuriosCompat;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellSlot;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public class IronsSpellbookHelper {

    private IronsSpellbookHelper() {}

    /**
     * Only searches Curios for equipped spellbooks.
     */
    public static ItemStack findEquippedSpellbook(LivingEntity entity) {
        try {
            // With several containers equipped, the first one met in the iteration order of the
            // Curios slot types and their slots is returned.
            Optional<ICuriosItemHandler> curiosOpt = CuriosCompat.getCuriosInventory(entity);
            if (!curiosOpt.isEmpty()) {
                ICuriosItemHandler curios = curiosOpt.get();
                for (ICurioStacksHandler curiosEntry : curios.getCurios().values()) {
                    IDynamicStackHandler stacksHandler = curiosEntry.getStacks();
                    for (int i = 0; i < stacksHandler.getSlots(); i++) {
                        ItemStack stack = stacksHandler.getStackInSlot(i);
                        if (!stack.isEmpty() && ISpellContainer.isSpellContainer(stack)) {
                            return stack;
                        }
                    }
                }
            }
        } catch (Exception ignored) {}
        // Reached when there is no Curios inventory, no spell container is equipped, or a lookup
        // threw.
        return ItemStack.EMPTY;
    }

    public static List<SpellSlot> getCastableSpells(ItemStack spellbook) {
        List<SpellSlot> result = new ArrayList<>();
        // An empty or non-container stack yields an empty list without touching the container API.
        if (spellbook.isEmpty() || !ISpellContainer.isSpellContainer(spellbook)) return result;
        try {
            ISpellContainer container = ISpellContainer.get(spellbook);
            if (container == null || container.isEmpty()) return result;
            for (SpellSlot slot : container.getActiveSpells()) {
                // Skips null slots' spells and the registry's none placeholder, then in the next
                // check disabled spells, so only real, enabled spells reach the cast goal.
                if (slot.getSpell() == null || slot.getSpell() == SpellRegistry.none()) continue;
                if (!slot.getSpell().isEnabled()) continue;
                result.add(slot);
            }
        } catch (Exception ignored) {}
        return result;
    }
}
