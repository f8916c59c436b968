// Stand-in for Goety (Goety's sound events, registered under goety ids when the class loads): only what the mod calls.
package com.Polarice3.Goety.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ModSounds {
    private static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "goety");

    public static final DeferredHolder<SoundEvent, SoundEvent> ALTAR_START = sound("altar_start");
    public static final DeferredHolder<SoundEvent, SoundEvent> CAST_SPELL = sound("cast_spell");
    public static final DeferredHolder<SoundEvent, SoundEvent> FROST_PREPARE_SPELL = sound("frost_prepare_spell");
    public static final DeferredHolder<SoundEvent, SoundEvent> ICE_SPIKE_CAST = sound("ice_spike_cast");
    public static final DeferredHolder<SoundEvent, SoundEvent> NECROMANCER_LAUGH = sound("necromancer_laugh");
    public static final DeferredHolder<SoundEvent, SoundEvent> PREPARE_SPELL = sound("prepare_spell");
    public static final DeferredHolder<SoundEvent, SoundEvent> PREPARE_SUMMON = sound("prepare_summon");
    public static final DeferredHolder<SoundEvent, SoundEvent> SUMMON_SPELL = sound("summon_spell");
    public static final DeferredHolder<SoundEvent, SoundEvent> VILLAGER_CHOP = sound("villager_chop");
    public static final DeferredHolder<SoundEvent, SoundEvent> VOID_PREPARE_SPELL = sound("void_prepare_spell");
    public static final DeferredHolder<SoundEvent, SoundEvent> WILD_PREPARE_SPELL = sound("wild_prepare_spell");

    static {
        // Goety is a host that is already loaded: its register runs, through the same register
        // event as a mod's, as soon as this class loads.
        IEventBus bus = BusBuilder.builder().build();
        SOUNDS.register(bus);
        bus.post(new RegisterEvent(BuiltInRegistries.SOUND_EVENT));
    }

    private static DeferredHolder<SoundEvent, SoundEvent> sound(String name) {
        return SOUNDS.register(name, () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("goety", name)));
    }
}
