// Stand-in for Goety (the keys of Goety's focus enchantments, registered when the class loads): only what the mod calls.
package com.Polarice3.Goety.common.enchantments;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * The keys; the definitions, which Goety ships in its data pack, go into the game's enchantment
 * registry when this class loads. A test enchants a focus with
 * {@code focus.enchant(RegistryAccess.GAME.registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(ModEnchantments.POTENCY), 2)}.
 */
public class ModEnchantments {
    public static final ResourceKey<Enchantment> POTENCY = register("potency", 3);
    public static final ResourceKey<Enchantment> RANGE = register("range", 3);
    public static final ResourceKey<Enchantment> DURATION = register("duration", 3);
    public static final ResourceKey<Enchantment> RADIUS = register("radius", 2);
    public static final ResourceKey<Enchantment> BURNING = register("burning", 2);
    public static final ResourceKey<Enchantment> VELOCITY = register("velocity", 3);

    private static ResourceKey<Enchantment> register(String name, int maxLevel) {
        ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("goety", name));
        Registry.register(RegistryAccess.GAME.registryOrThrow(Registries.ENCHANTMENT), key.location(), new Enchantment(maxLevel, null));
        return key;
    }
}
