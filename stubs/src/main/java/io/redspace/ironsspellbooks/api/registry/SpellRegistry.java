// Stand-in for Iron's Spells (the registry of spells): only what the mod calls.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.spells.ender.TeleportSpell;
import io.redspace.ironsspellbooks.spells.fire.BurningDashSpell;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Iron's Spells is absent from the stand-in host (ModList reports it not loaded), so its spell
 * registry is never filled: the holders stay unbound and get() throws, as in NeoForge. The "none"
 * spell is a plain constant.
 */
public class SpellRegistry {
    private static final Registry<AbstractSpell> REGISTRY =
            new Registry<>(ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "spells")));
    private static final DeferredRegister<AbstractSpell> SPELLS = DeferredRegister.create(REGISTRY, "irons_spellbooks");
    private static final AbstractSpell NONE = new AbstractSpell("irons_spellbooks:none", CastType.INSTANT, 0, 0) {
    };

    public static final DeferredHolder<AbstractSpell, AbstractSpell> TELEPORT_SPELL = SPELLS.register("teleport", TeleportSpell::new);
    public static final DeferredHolder<AbstractSpell, AbstractSpell> FROST_STEP_SPELL = SPELLS.register("frost_step",
            () -> new AbstractSpell("irons_spellbooks:frost_step", CastType.INSTANT, 0, 200) {
            });
    public static final DeferredHolder<AbstractSpell, AbstractSpell> BLOOD_STEP_SPELL = SPELLS.register("blood_step",
            () -> new AbstractSpell("irons_spellbooks:blood_step", CastType.INSTANT, 0, 200) {
            });
    public static final DeferredHolder<AbstractSpell, AbstractSpell> BURNING_DASH_SPELL = SPELLS.register("burning_dash", BurningDashSpell::new);

    public static AbstractSpell none() {
        return NONE;
    }

    /** The registered spell with this id ("namespace:path"), or the none spell when there is none. */
    public static AbstractSpell getSpell(String id) {
        AbstractSpell spell = REGISTRY.get(ResourceLocation.parse(id));
        return spell != null ? spell : NONE;
    }
}
