// Stand-in for Minecraft (the client's copy of a level): only what the mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** The host and tests make one with {@code new ClientLevel(Level.OVERWORLD, seed)}, then put it in Minecraft.level. */
public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, long seed) {
        super(true, dimension, seed);
    }
}
