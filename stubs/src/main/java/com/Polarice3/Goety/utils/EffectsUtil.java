// Stand-in for Goety (helpers for mob effects): only what the mod calls.
package com.Polarice3.Goety.utils;

import net.minecraft.world.effect.MobEffectInstance;

public class EffectsUtil {
    /** The duration of an effect that never runs out. */
    public static int infiniteEffect() {
        return MobEffectInstance.INFINITE_DURATION;
    }
}
