// Stand-in for NeoForge (what a payload handler knows of the packet's arrival): only what the mod calls.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The player of the receiving client (clientbound), or the server player who sent it (serverbound). */
    Player player();

    /** Which way the packet travelled. */
    PacketFlow flow();

    /** Runs the work on the game thread; in the stand-in host the handler already runs there, so it runs now. */
    CompletableFuture<Void> enqueueWork(Runnable work);
}
