// Stand-in for Minecraft (the direction a packet travels): only what the mod calls.
package net.minecraft.network.protocol;

public enum PacketFlow {
    /** Server to client. */
    CLIENTBOUND,
    /** Client to server. */
    SERVERBOUND;

    public boolean isClientbound() {
        return this == CLIENTBOUND;
    }
}
