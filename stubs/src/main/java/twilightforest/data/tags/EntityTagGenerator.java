// Stand-in for Twilight Forest (its entity type tag keys): only what the mod calls.
package twilightforest.data.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import twilightforest.TwilightForestMod;

/** Membership is read from data/twilightforest/tags/entity_type/<path>.json on the class path, as every tag is. */
public class EntityTagGenerator {
    public static final TagKey<EntityType<?>> RIDES_OBSTRUCT_SNATCHING = TagKey.create(Registries.ENTITY_TYPE, TwilightForestMod.prefix("rides_obstruct_snatching"));
}
