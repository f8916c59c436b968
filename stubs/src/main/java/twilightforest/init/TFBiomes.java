// Stand-in for Twilight Forest (the keys of its biomes): only what the mod calls.
package twilightforest.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import twilightforest.TwilightForestMod;

public class TFBiomes {
    public static final ResourceKey<Biome> SNOWY_FOREST = ResourceKey.create(Registries.BIOME, TwilightForestMod.prefix("snowy_forest"));
    public static final ResourceKey<Biome> GLACIER = ResourceKey.create(Registries.BIOME, TwilightForestMod.prefix("glacier"));
}
