// Stand-in for Goety (tells which Goety mob type a creature is): only what the mod calls.
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.api.entities.IMobTyped;
import com.Polarice3.Goety.init.ModMobType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class MobTypeHelper {
    private static final TagKey<EntityType<?>> UNDEAD = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace("undead"));
    private static final TagKey<EntityType<?>> ARTHROPOD = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace("arthropod"));

    /** The creature's own type when it names one; otherwise read from its entity type's
     * tags minecraft:undead and minecraft:arthropod. */
    public static ModMobType getMobType(LivingEntity entity) {
        if (entity instanceof IMobTyped typed) {
            return typed.getGoetyMobType();
        }
        if (entity.getType().is(UNDEAD)) {
            return ModMobType.UNDEAD;
        }
        if (entity.getType().is(ARTHROPOD)) {
            return ModMobType.ARTHROPOD;
        }
        return ModMobType.DEFAULT;
    }
}
