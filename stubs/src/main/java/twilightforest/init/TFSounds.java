// Stand-in for Twilight Forest (its sound events): only what the mod calls.
package twilightforest.init;

import java.util.Locale;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import twilightforest.TwilightForestMod;

/** Sound events whose ids are their names lower-cased, filled when the SOUND_EVENT registry event reaches TwilightForestMod's bus. */
public class TFSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "twilightforest");

    public static final DeferredHolder<SoundEvent, SoundEvent> ALPHA_YETI_DEATH = register("ALPHA_YETI_DEATH");
    public static final DeferredHolder<SoundEvent, SoundEvent> ALPHA_YETI_HURT = register("ALPHA_YETI_HURT");
    public static final DeferredHolder<SoundEvent, SoundEvent> BLOCK_AND_CHAIN_FIRED = register("BLOCK_AND_CHAIN_FIRED");
    public static final DeferredHolder<SoundEvent, SoundEvent> CARMINITE_GOLEM_ATTACK = register("CARMINITE_GOLEM_ATTACK");
    public static final DeferredHolder<SoundEvent, SoundEvent> CARMINITE_GOLEM_DEATH = register("CARMINITE_GOLEM_DEATH");
    public static final DeferredHolder<SoundEvent, SoundEvent> CARMINITE_GOLEM_HURT = register("CARMINITE_GOLEM_HURT");
    public static final DeferredHolder<SoundEvent, SoundEvent> FIRE_BEETLE_DEATH = register("FIRE_BEETLE_DEATH");
    public static final DeferredHolder<SoundEvent, SoundEvent> FIRE_BEETLE_HURT = register("FIRE_BEETLE_HURT");
    public static final DeferredHolder<SoundEvent, SoundEvent> GOBLIN_KNIGHT_AMBIENT = register("GOBLIN_KNIGHT_AMBIENT");
    public static final DeferredHolder<SoundEvent, SoundEvent> GOBLIN_KNIGHT_DEATH = register("GOBLIN_KNIGHT_DEATH");
    public static final DeferredHolder<SoundEvent, SoundEvent> GOBLIN_KNIGHT_HURT = register("GOBLIN_KNIGHT_HURT");
    public static final DeferredHolder<SoundEvent, SoundEvent> GOBLIN_KNIGHT_MUFFLED_AMBIENT = register("GOBLIN_KNIGHT_MUFFLED_AMBIENT");
    public static final DeferredHolder<SoundEvent, SoundEvent> GOBLIN_KNIGHT_MUFFLED_DEATH = register("GOBLIN_KNIGHT_MUFFLED_DEATH");
    public static final DeferredHolder<SoundEvent, SoundEvent> GOBLIN_KNIGHT_MUFFLED_HURT = register("GOBLIN_KNIGHT_MUFFLED_HURT");
    public static final DeferredHolder<SoundEvent, SoundEvent> KING_SPIDER_AMBIENT = register("KING_SPIDER_AMBIENT");
    public static final DeferredHolder<SoundEvent, SoundEvent> KING_SPIDER_DEATH = register("KING_SPIDER_DEATH");
    public static final DeferredHolder<SoundEvent, SoundEvent> KING_SPIDER_HURT = register("KING_SPIDER_HURT");
    public static final DeferredHolder<SoundEvent, SoundEvent> KING_SPIDER_STEP = register("KING_SPIDER_STEP");
    public static final DeferredHolder<SoundEvent, SoundEvent> KNIGHT_PHANTOM_DEATH = register("KNIGHT_PHANTOM_DEATH");
    public static final DeferredHolder<SoundEvent, SoundEvent> KNIGHT_PHANTOM_HURT = register("KNIGHT_PHANTOM_HURT");
    public static final DeferredHolder<SoundEvent, SoundEvent> KOBOLD_DEATH = register("KOBOLD_DEATH");
    public static final DeferredHolder<SoundEvent, SoundEvent> KOBOLD_HURT = register("KOBOLD_HURT");
    public static final DeferredHolder<SoundEvent, SoundEvent> LICH_AMBIENT = register("LICH_AMBIENT");
    public static final DeferredHolder<SoundEvent, SoundEvent> LICH_CLONE_HURT = register("LICH_CLONE_HURT");
    public static final DeferredHolder<SoundEvent, SoundEvent> LICH_DEATH = register("LICH_DEATH");
    public static final DeferredHolder<SoundEvent, SoundEvent> LICH_HURT = register("LICH_HURT");
    public static final DeferredHolder<SoundEvent, SoundEvent> MAZE_SLIME_DEATH = register("MAZE_SLIME_DEATH");
    public static final DeferredHolder<SoundEvent, SoundEvent> MAZE_SLIME_DEATH_SMALL = register("MAZE_SLIME_DEATH_SMALL");
    public static final DeferredHolder<SoundEvent, SoundEvent> MAZE_SLIME_HURT = register("MAZE_SLIME_HURT");
    public static final DeferredHolder<SoundEvent, SoundEvent> MAZE_SLIME_HURT_SMALL = register("MAZE_SLIME_HURT_SMALL");
    public static final DeferredHolder<SoundEvent, SoundEvent> MAZE_SLIME_SQUISH = register("MAZE_SLIME_SQUISH");
    public static final DeferredHolder<SoundEvent, SoundEvent> MAZE_SLIME_SQUISH_SMALL = register("MAZE_SLIME_SQUISH_SMALL");
    public static final DeferredHolder<SoundEvent, SoundEvent> MINION_SUMMON = register("MINION_SUMMON");
    public static final DeferredHolder<SoundEvent, SoundEvent> MINOSHROOM_ATTACK = register("MINOSHROOM_ATTACK");
    public static final DeferredHolder<SoundEvent, SoundEvent> MINOSHROOM_DEATH = register("MINOSHROOM_DEATH");
    public static final DeferredHolder<SoundEvent, SoundEvent> MINOSHROOM_HURT = register("MINOSHROOM_HURT");
    public static final DeferredHolder<SoundEvent, SoundEvent> MINOTAUR_AMBIENT = register("MINOTAUR_AMBIENT");
    public static final DeferredHolder<SoundEvent, SoundEvent> MINOTAUR_ATTACK = register("MINOTAUR_ATTACK");
    public static final DeferredHolder<SoundEvent, SoundEvent> MINOTAUR_DEATH = register("MINOTAUR_DEATH");
    public static final DeferredHolder<SoundEvent, SoundEvent> MINOTAUR_HURT = register("MINOTAUR_HURT");
    public static final DeferredHolder<SoundEvent, SoundEvent> PINCH_BEETLE_DEATH = register("PINCH_BEETLE_DEATH");
    public static final DeferredHolder<SoundEvent, SoundEvent> PINCH_BEETLE_HURT = register("PINCH_BEETLE_HURT");
    public static final DeferredHolder<SoundEvent, SoundEvent> SHIELD_BREAK = register("SHIELD_BREAK");
    public static final DeferredHolder<SoundEvent, SoundEvent> SKELETON_DRUID_AMBIENT = register("SKELETON_DRUID_AMBIENT");
    public static final DeferredHolder<SoundEvent, SoundEvent> SKELETON_DRUID_DEATH = register("SKELETON_DRUID_DEATH");
    public static final DeferredHolder<SoundEvent, SoundEvent> SKELETON_DRUID_HURT = register("SKELETON_DRUID_HURT");
    public static final DeferredHolder<SoundEvent, SoundEvent> SKELETON_DRUID_SHOOT = register("SKELETON_DRUID_SHOOT");
    public static final DeferredHolder<SoundEvent, SoundEvent> SLIME_BEETLE_DEATH = register("SLIME_BEETLE_DEATH");
    public static final DeferredHolder<SoundEvent, SoundEvent> SLIME_BEETLE_HURT = register("SLIME_BEETLE_HURT");
    public static final DeferredHolder<SoundEvent, SoundEvent> SLIME_BEETLE_SQUISH = register("SLIME_BEETLE_SQUISH");
    public static final DeferredHolder<SoundEvent, SoundEvent> SNOW_QUEEN_DEATH = register("SNOW_QUEEN_DEATH");
    public static final DeferredHolder<SoundEvent, SoundEvent> SNOW_QUEEN_HURT = register("SNOW_QUEEN_HURT");
    public static final DeferredHolder<SoundEvent, SoundEvent> TEAR_BREAK = register("TEAR_BREAK");
    public static final DeferredHolder<SoundEvent, SoundEvent> UR_GHAST_AMBIENT = register("UR_GHAST_AMBIENT");
    public static final DeferredHolder<SoundEvent, SoundEvent> YETI_DEATH = register("YETI_DEATH");
    public static final DeferredHolder<SoundEvent, SoundEvent> YETI_GROWL = register("YETI_GROWL");
    public static final DeferredHolder<SoundEvent, SoundEvent> YETI_HURT = register("YETI_HURT");

    private static DeferredHolder<SoundEvent, SoundEvent> register(String name) {
        String path = name.toLowerCase(Locale.ROOT);
        return SOUNDS.register(path, () -> SoundEvent.createVariableRangeEvent(TwilightForestMod.prefix(path)));
    }
}
