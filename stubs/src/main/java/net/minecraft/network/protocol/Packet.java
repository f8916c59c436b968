// Stand-in for Minecraft (a game packet, handled by a listener of type T): only what the mod calls.
package net.minecraft.network.protocol;

public interface Packet<T> {
    void handle(T listener);
}
