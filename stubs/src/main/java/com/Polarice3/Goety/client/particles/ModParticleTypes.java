// Stand-in for Goety (Goety's particle types; registered when the class loads): only what the mod calls.
package com.Polarice3.Goety.client.particles;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ModParticleTypes {
    private static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(BuiltInRegistries.PARTICLE_TYPE, "goety");

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SUMMON = PARTICLE_TYPES.register("summon",
            () -> new SimpleParticleType(true));
    /** The type of GatherTrailParticleOption. */
    public static final DeferredHolder<ParticleType<?>, ParticleType<GatherTrailParticleOption>> GATHER_TRAIL =
            PARTICLE_TYPES.register("gather_trail", () -> new ParticleType<>(false));

    static {
        // Goety is a host that is already loaded: its register runs, through the same register
        // event as a mod's, as soon as this class loads.
        IEventBus bus = BusBuilder.builder().build();
        PARTICLE_TYPES.register(bus);
        bus.post(new RegisterEvent(BuiltInRegistries.PARTICLE_TYPE));
    }
}
