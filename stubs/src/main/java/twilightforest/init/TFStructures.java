// Stand-in for Twilight Forest (the keys of its structures): only what the mod calls.
package twilightforest.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import twilightforest.TwilightForestMod;

public class TFStructures {
    public static final ResourceKey<Structure> LABYRINTH = ResourceKey.create(Registries.STRUCTURE, TwilightForestMod.prefix("labyrinth"));
}
