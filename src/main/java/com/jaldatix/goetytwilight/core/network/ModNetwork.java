package com.jaldatix.goetytwilight.core.network;

import com.jaldatix.goetytwilight.common.network.client.CSyncInnateSpellConfigPacket;
import com.jaldatix.goetytwilight.common.network.client.CastingAcidRainPacket;
import com.jaldatix.goetytwilight.common.network.client.CastingSealPacket;
import com.jaldatix.goetytwilight.common.network.client.CastingTimeFieldPacket;
import com.jaldatix.goetytwilight.common.network.client.CastingWardPacket;
import com.jaldatix.goetytwilight.common.network.server.SSaveInnateSpellConfigPacket;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * The mod's payloads: the casting effects and the innate spell config go to clients, the edited
 * innate spell config goes to the server.
 */
public class ModNetwork {
    private static final String PROTOCOL_VERSION = "1";

    /**
     * How far from a caster players still get its casting packets, in blocks.
     */
    private static final double NEARBY_RANGE = 64.0D;

    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(PROTOCOL_VERSION);
        registrar.playToClient(CastingAcidRainPacket.TYPE, CastingAcidRainPacket.STREAM_CODEC, CastingAcidRainPacket::handle);
        registrar.playToClient(CastingSealPacket.TYPE, CastingSealPacket.STREAM_CODEC, CastingSealPacket::handle);
        registrar.playToClient(CastingTimeFieldPacket.TYPE, CastingTimeFieldPacket.STREAM_CODEC, CastingTimeFieldPacket::handle);
        registrar.playToClient(CastingWardPacket.TYPE, CastingWardPacket.STREAM_CODEC, CastingWardPacket::handle);
        registrar.playToClient(CSyncInnateSpellConfigPacket.TYPE, CSyncInnateSpellConfigPacket.STREAM_CODEC, CSyncInnateSpellConfigPacket::handle);
        registrar.playToServer(SSaveInnateSpellConfigPacket.TYPE, SSaveInnateSpellConfigPacket.STREAM_CODEC, SSaveInnateSpellConfigPacket::handle);
    }

    /**
     * Sends the payload to every player in the caster's level within NEARBY_RANGE of it, the
     * caster included.
     */
    public static void sendToPlayersNear(ServerLevel level, LivingEntity caster, CustomPacketPayload payload) {
        PacketDistributor.sendToPlayersNear(level, null, caster.getX(), caster.getY(), caster.getZ(), NEARBY_RANGE, payload);
    }
}
