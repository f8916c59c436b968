// Stand-in for Minecraft (a game event, heard by vibration listeners): only what the mod calls.
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers each event under the vanilla namespace with radius 16 and returns a holder for its
 * key.
 */
public record GameEvent(int notificationRadius) {
    public static final Holder.Reference<GameEvent> BLOCK_CHANGE = register("block_change");
    public static final Holder.Reference<GameEvent> BLOCK_DESTROY = register("block_destroy");

    private static Holder.Reference<GameEvent> register(String name) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        Registry.register(BuiltInRegistries.GAME_EVENT, id, new GameEvent(16));
        return new Holder.Reference<>(BuiltInRegistries.GAME_EVENT, ResourceKey.create(Registries.GAME_EVENT, id));
    }
}
