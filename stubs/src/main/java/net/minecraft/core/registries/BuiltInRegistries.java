// Stand-in for Minecraft (the game's built-in registries): only what the mod calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    /** Every built-in registry, in the order made here, by its key's id. */
    public static final Registry<Registry<?>> REGISTRY = new Registry<>(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")));
    /**
     * Unlike the game, where the block, item, entity type and fluid registries fall back to a
     * default entry (air, air, pig, empty), these are made with none.
     */
    public static final Registry<Block> BLOCK = registerSimple(Registries.BLOCK);
    public static final Registry<Item> ITEM = registerSimple(Registries.ITEM);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = registerSimple(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<EntityType<?>> ENTITY_TYPE = registerSimple(Registries.ENTITY_TYPE);
    public static final Registry<MenuType<?>> MENU = registerSimple(Registries.MENU);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = registerSimple(Registries.CREATIVE_MODE_TAB);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = registerSimple(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<net.minecraft.world.effect.MobEffect> MOB_EFFECT = registerSimple(Registries.MOB_EFFECT);
    public static final Registry<net.minecraft.world.entity.ai.attributes.Attribute> ATTRIBUTE = registerSimple(Registries.ATTRIBUTE);
    public static final Registry<net.minecraft.world.level.material.Fluid> FLUID = registerSimple(Registries.FLUID);
    public static final Registry<net.minecraft.sounds.SoundEvent> SOUND_EVENT = registerSimple(Registries.SOUND_EVENT);
    public static final Registry<net.minecraft.core.particles.ParticleType<?>> PARTICLE_TYPE = registerSimple(Registries.PARTICLE_TYPE);
    public static final Registry<net.minecraft.world.level.gameevent.GameEvent> GAME_EVENT = registerSimple(Registries.GAME_EVENT);

    private BuiltInRegistries() {
    }

    /** A new registry, listed in REGISTRY under its key's id. */
    private static <T> Registry<T> registerSimple(ResourceKey<? extends Registry<T>> key) {
        // The game freezes these registries after bootstrap; nothing in this class freezes them.
        Registry<T> registry = new Registry<>(key);
        Registry.register(REGISTRY, key.location(), registry);
        return registry;
    }
}
