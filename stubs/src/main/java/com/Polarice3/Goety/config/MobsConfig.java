// Stand-in for Goety (its mobs config, goety-mobs.toml): only what the mod calls.
package com.Polarice3.Goety.config;

import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Goety is a host that is already loaded, so its config is too: when this class loads in a booted
 * game, {@link #SPEC} is loaded from config/goety-mobs.toml in the game folder (written with the
 * defaults when missing). Before a boot its values throw, as every NeoForge config does.
 */
public class MobsConfig {
    public static final ModConfigSpec SPEC;
    /** Whether a mob riding a servant leaves the steering to the servant. */
    public static final ModConfigSpec.ConfigValue<Boolean> ServantRideAutonomous;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.push("Servants");
        ServantRideAutonomous = builder.comment("Whether servants ridden by other mobs move on their own instead of being steered by them, Default: false")
                .define("servantRideAutonomous", false);
        builder.pop();
        SPEC = builder.build();
        ModLoader game = ModLoader.get();
        if (game != null) {
            SPEC.load(game.gameDir().resolve("config").resolve("goety-mobs.toml"));
        }
    }
}
