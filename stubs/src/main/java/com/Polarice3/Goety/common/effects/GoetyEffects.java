// Stand-in for Goety (Goety's mob effects, registered under goety ids when the class loads): only what the mod calls.
package com.Polarice3.Goety.common.effects;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/** The effects are markers here: what they do in Goety is not played out by the stand-in entities. */
public class GoetyEffects {
    public static final Holder<MobEffect> BUFF = register("buff", MobEffectCategory.BENEFICIAL, 0xC8553D);
    public static final Holder<MobEffect> BUSTED = register("busted", MobEffectCategory.HARMFUL, 0x6E5A3C);
    public static final Holder<MobEffect> CHILL_HIDE = register("chill_hide", MobEffectCategory.BENEFICIAL, 0x8CC8E6);
    public static final Holder<MobEffect> CURSED = register("cursed", MobEffectCategory.HARMFUL, 0x4B1E5A);
    public static final Holder<MobEffect> DOOM = register("doom", MobEffectCategory.HARMFUL, 0x1E1E1E);
    public static final Holder<MobEffect> FREEZING = register("freezing", MobEffectCategory.HARMFUL, 0xA0E6FF);
    public static final Holder<MobEffect> FROSTY_AURA = register("frosty_aura", MobEffectCategory.BENEFICIAL, 0xC8F0FF);
    public static final Holder<MobEffect> RALLYING = register("rallying", MobEffectCategory.BENEFICIAL, 0xE6B43C);
    public static final Holder<MobEffect> SAPPED = register("sapped", MobEffectCategory.HARMFUL, 0x5A7832);
    public static final Holder<MobEffect> SHIELDING = register("shielding", MobEffectCategory.BENEFICIAL, 0x8C8CA0);
    public static final Holder<MobEffect> SUMMON_DOWN = register("summon_down", MobEffectCategory.HARMFUL, 0x3C3C50);

    private static Holder<MobEffect> register(String name, MobEffectCategory category, int color) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("goety", name);
        // Each effect is registered straight into the built-in registry as an empty subclass of
        // MobEffect, so it carries no attribute modifiers and does nothing on its tick, unlike
        // Goety's own effects.
        Registry.register(BuiltInRegistries.MOB_EFFECT, id, new MobEffect(category, color) {
        });
        return BuiltInRegistries.MOB_EFFECT.getHolderOrThrow(ResourceKey.create(Registries.MOB_EFFECT, id));
    }
}
