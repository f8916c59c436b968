// Stand-in for Minecraft (the client's handler of the game packets the server sends): only what the mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientPacketListener implements ClientGamePacketListener {
    private final Minecraft minecraft;

    public ClientPacketListener(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** A negative day time means the daylight cycle is off; the time is then its negation. */
    @Override
    public void handleSetTime(ClientboundSetTimePacket packet) {
        minecraft.level.setDayTime(Math.abs(packet.getDayTime()));
    }

    /** The client's copy of the block entity, where it has one, loads the tag. */
    @Override
    public void handleBlockEntityData(ClientboundBlockEntityDataPacket packet) {
        BlockEntity blockEntity = minecraft.level.getBlockEntity(packet.getPos());
        if (blockEntity != null) {
            blockEntity.loadWithComponents(packet.getTag(), minecraft.level.registryAccess());
        }
    }
}
