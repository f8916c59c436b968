// Stand-in for Minecraft (the keys of the vanilla enchantments): only what the mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * The keys; the definitions, which the game loads from its built-in data pack, are registered in
 * the game's enchantment registry when this class loads.
 */
public final class Enchantments {
    public static final ResourceKey<Enchantment> KNOCKBACK = register("knockback", new Enchantment(2, null));
    public static final ResourceKey<Enchantment> FIRE_ASPECT = register("fire_aspect",
            new Enchantment(2, (level, enchantmentLevel, victim) -> victim.igniteForSeconds(4 * enchantmentLevel)));
    public static final ResourceKey<Enchantment> VANISHING_CURSE = register("vanishing_curse", new Enchantment(1, null));

    private Enchantments() {
    }

    private static ResourceKey<Enchantment> register(String name, Enchantment enchantment) {
        ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(name));
        Registry.register(RegistryAccess.GAME.registryOrThrow(Registries.ENCHANTMENT), key.location(), enchantment);
        return key;
    }
}
