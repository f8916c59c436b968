package com.jaldatix.goetytwilight.common.events;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.jaldatix.goetytwilight.common.magic.innate.InnateSpellConfig;
import com.jaldatix.goetytwilight.common.network.client.CSyncInnateSpellConfigPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Game-bus handlers. Holds the living entities that a Seal caster has sealed, by UUID, and keeps
 * them still for as long as they stay sealed: their tick is skipped and their motion cleared.
 * A player who joins is sent the server's innate spell list.
 */
@EventBusSubscriber(modid = "goetytwilight", bus = EventBusSubscriber.Bus.GAME)
public class ModEvents {
    private static final Set<UUID> SEALED_ENTITIES = ConcurrentHashMap.newKeySet();

    public static void addSealedEntity(UUID entityUUID) {
        SEALED_ENTITIES.add(entityUUID);
    }

    public static void removeSealedEntity(UUID entityUUID) {
        SEALED_ENTITIES.remove(entityUUID);
    }

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Pre event) {
        if (event.getEntity() instanceof LivingEntity living && SEALED_ENTITIES.contains(living.getUUID())) {
            living.setDeltaMovement(Vec3.ZERO);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PacketDistributor.sendToPlayer(player, new CSyncInnateSpellConfigPacket(InnateSpellConfig.getSpellEntries()));
        }
    }
}
