// Stand-in for Twilight Forest (the key of its dimension): only what the mod calls.
package twilightforest.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import twilightforest.TwilightForestMod;

public class TFDimension {
    public static final ResourceKey<Level> DIMENSION_KEY = ResourceKey.create(Registries.DIMENSION, TwilightForestMod.prefix("twilight_forest"));
}
