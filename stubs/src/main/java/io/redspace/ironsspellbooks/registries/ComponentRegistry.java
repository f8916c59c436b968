// Stand-in for Iron's Spells (its item data components): only what the mod calls.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import io.redspace.ironsspellbooks.api.spells.SpellSlot;
import io.redspace.ironsspellbooks.capabilities.magic.SpellContainer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

/**
 * The spell container component: saved as a list of {id, level}, one per filled slot; read back
 * through the spell registry. Iron's Spells is absent from the stand-in host, so its items, which
 * carry this component, do not exist and the component type is not registered.
 */
public class ComponentRegistry {
    public static final DataComponentType<ISpellContainer> SPELL_CONTAINER =
            new DataComponentType<>(ComponentRegistry::writeContainer, ComponentRegistry::readContainer);

    private static Tag writeContainer(HolderLookup.Provider registries, ISpellContainer container) {
        ListTag list = new ListTag();
        for (SpellSlot slot : container.getActiveSpells()) {
            CompoundTag entry = new CompoundTag();
            entry.putString("id", slot.getSpell().getSpellId());
            entry.putInt("level", slot.spellData().getLevel());
            list.add(entry);
        }
        return list;
    }

    private static ISpellContainer readContainer(HolderLookup.Provider registries, Tag tag) {
        List<SpellSlot> slots = new ArrayList<>();
        for (Tag element : (ListTag) tag) {
            CompoundTag entry = (CompoundTag) element;
            slots.add(new SpellSlot(new SpellData(SpellRegistry.getSpell(entry.getString("id")), entry.getInt("level"))));
        }
        return new SpellContainer(slots);
    }
}
