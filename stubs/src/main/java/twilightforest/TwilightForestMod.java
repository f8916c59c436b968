// Stand-in for Twilight Forest (its mod class: id, resource locations and the registration of its content): only what the mod calls.
package twilightforest;

import java.util.Locale;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import twilightforest.init.TFBlocks;
import twilightforest.init.TFEntities;
import twilightforest.init.TFItems;
import twilightforest.init.TFMobEffects;
import twilightforest.init.TFParticleType;
import twilightforest.init.TFSounds;

/**
 * The host boots Twilight Forest by constructing this class with a mod bus before it posts the
 * registry events: Twilight Forest's deferred registers (blocks, items, entity types, sounds, mob
 * effects, particle types) then fill on that bus's RegisterEvents, and its entities' attributes are
 * added on its EntityAttributeCreationEvent.
 */
public class TwilightForestMod {
    private static final String ID = "twilightforest";

    public TwilightForestMod(IEventBus modBus) {
        TFBlocks.BLOCKS.register(modBus);
        TFItems.ITEMS.register(modBus);
        TFEntities.ENTITIES.register(modBus);
        TFSounds.SOUNDS.register(modBus);
        TFMobEffects.MOB_EFFECTS.register(modBus);
        TFParticleType.PARTICLE_TYPES.register(modBus);
        modBus.addListener(EntityAttributeCreationEvent.class, TFEntities::addAttributes);
    }

    /** A location in Twilight Forest's namespace; the path is lower-cased. */
    public static ResourceLocation prefix(String name) {
        return ResourceLocation.fromNamespaceAndPath(ID, name.toLowerCase(Locale.ROOT));
    }

    /** The location of an entity texture, e.g. "troll.png" gives twilightforest:textures/entity/troll.png. */
    public static ResourceLocation getModelTexture(String name) {
        return ResourceLocation.fromNamespaceAndPath(ID, "textures/entity/" + name);
    }
}
