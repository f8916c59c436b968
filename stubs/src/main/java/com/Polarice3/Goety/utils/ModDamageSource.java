// Stand-in for Goety (Goety's damage sources): only what the mod calls.
package com.Polarice3.Goety.utils;

import javax.annotation.Nullable;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

public class ModDamageSource {
    /** Goety's damage type of a thrown or flying blade; registered in the game's damage types when this class loads. */
    public static final ResourceKey<DamageType> SWORD = register("sword", "goety.sword", 0.1F);

    /** Damage by a blade (the direct source) that the owner sent. */
    public static DamageSource sword(Entity source, @Nullable Entity owner) {
        return new DamageSource(RegistryAccess.GAME.registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(SWORD), source, owner);
    }

    private static ResourceKey<DamageType> register(String name, String msgId, float exhaustion) {
        ResourceKey<DamageType> key = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("goety", name));
        Registry.register(RegistryAccess.GAME.registryOrThrow(Registries.DAMAGE_TYPE), key.location(), new DamageType(msgId, exhaustion));
        return key;
    }
}
