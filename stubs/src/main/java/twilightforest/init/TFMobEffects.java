// Stand-in for Twilight Forest (its mob effects): only what the mod calls.
package twilightforest.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Filled when the MOB_EFFECT registry event reaches TwilightForestMod's bus. */
public class TFMobEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, "twilightforest");

    /** A harmful effect with no behaviour of its own here. */
    public static final DeferredHolder<MobEffect, MobEffect> FROSTY = MOB_EFFECTS.register("frosted",
            () -> new MobEffect(MobEffectCategory.HARMFUL, 0x56CBFD) {
            });
}
