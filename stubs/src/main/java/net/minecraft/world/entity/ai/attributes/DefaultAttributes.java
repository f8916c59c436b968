// Stand-in for Minecraft (the attribute suppliers of living entity types): only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * The supplier of each living entity type: the vanilla ones the host makes, and those mods give
 * through {@code EntityAttributeCreationEvent}, which the host posts once while loading. A living
 * entity reads its type's supplier when it is made.
 */
public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        // The vanilla living types the host makes.
        SUPPLIERS.put(EntityType.PLAYER, Player.createAttributes().build());
    }

    public static synchronized AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) {
            throw new IllegalStateException("No attributes registered for entity type " + type);
        }
        return supplier;
    }

    /** Records a type's supplier; a type gets one supplier only. */
    public static synchronized void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        if (SUPPLIERS.containsKey(type)) {
            throw new IllegalStateException("Duplicate DefaultAttributes entry: " + type);
        }
        SUPPLIERS.put(type, supplier);
    }
}
