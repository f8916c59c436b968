// Stand-in for Twilight Forest (its entity types): only what the mod calls.
package twilightforest.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import twilightforest.entity.boss.Lich;
import twilightforest.entity.monster.MazeSlime;
import twilightforest.entity.monster.Minotaur;
import twilightforest.entity.projectile.IceSnowball;
import twilightforest.entity.projectile.NatureBolt;

/**
 * Entity types under twilightforest ids, filled when the ENTITY_TYPE registry event reaches
 * TwilightForestMod's bus; the living ones get plain monster attributes.
 */
public class TFEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "twilightforest");

    public static final DeferredHolder<EntityType<?>, EntityType<Minotaur>> MINOTAUR = ENTITIES.register("minotaur",
            () -> EntityType.Builder.<Minotaur>of(Minotaur::new, MobCategory.MONSTER).sized(0.6F, 2.1F).build("minotaur"));
    public static final DeferredHolder<EntityType<?>, EntityType<MazeSlime>> MAZE_SLIME = ENTITIES.register("maze_slime",
            () -> EntityType.Builder.<MazeSlime>of(MazeSlime::new, MobCategory.MONSTER).sized(2.04F, 2.04F).build("maze_slime"));
    public static final DeferredHolder<EntityType<?>, EntityType<Lich>> LICH = ENTITIES.register("lich",
            () -> EntityType.Builder.<Lich>of(Lich::new, MobCategory.MONSTER).sized(1.1F, 2.1F).build("lich"));
    public static final DeferredHolder<EntityType<?>, EntityType<NatureBolt>> NATURE_BOLT = ENTITIES.register("nature_bolt",
            () -> EntityType.Builder.<NatureBolt>of(NatureBolt::new, MobCategory.MISC).sized(0.25F, 0.25F).build("nature_bolt"));
    public static final DeferredHolder<EntityType<?>, EntityType<IceSnowball>> ICE_SNOWBALL = ENTITIES.register("ice_snowball",
            () -> EntityType.Builder.<IceSnowball>of(IceSnowball::new, MobCategory.MISC).sized(0.25F, 0.25F).build("ice_snowball"));

    /** Listens for EntityAttributeCreationEvent on TwilightForestMod's bus. */
    public static void addAttributes(EntityAttributeCreationEvent event) {
        // Twilight Forest gives each of these mobs its own health, speed and attack values, and
        // its lich, a boss, has far more than the default 20 health; here all three get the same
        // vanilla monster defaults.
        event.put(MINOTAUR.get(), Monster.createMonsterAttributes().build());
        event.put(MAZE_SLIME.get(), Monster.createMonsterAttributes().build());
        event.put(LICH.get(), Monster.createMonsterAttributes().build());
    }
}
