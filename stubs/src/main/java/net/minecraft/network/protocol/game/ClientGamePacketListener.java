// Stand-in for Minecraft (the client's handler of game packets): only what the mod calls.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
    void handleSetTime(ClientboundSetTimePacket packet);

    void handleBlockEntityData(ClientboundBlockEntityDataPacket packet);
}
