/*
 * Checks the summon focuses through one shared helper that lands the cast and checks what came.
 * The helper collects every living entity whose true owner is the caster and checks their count
 * and concrete classes against the case. The tests then check that servants spawn near the caster,
 * that the caster gets summon down for the configured time and that servants are removed when
 * their lifespan ends. They also check how staffs change count and kind, how cold biomes turn
 * wolves into winter wolves, and that sneaking stops a summon.
 */
package com.jaldatix.goetytwilight.common.magic.spells;

import static com.jaldatix.goetytwilight.common.magic.spells.Casting.*;
import static com.jaldatix.goetytwilight.core.registry.ModItems.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.Polarice3.Goety.common.magic.SummonSpell;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetytwilight.TestGame;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.*;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import org.junit.jupiter.api.Test;
import twilightforest.init.TFBiomes;

class SummonSpellsTest {
    /**
     * Staff items shared by the staff cases below.
     */
    private static final Item FROST = staff(SpellType.FROST);
    private static final Item WIND = staff(SpellType.WIND);
    private static final Item WILD = ModItems.WILD_STAFF.get();
    private static final Item GEO = ModItems.GEO_STAFF.get();
    private static final Item NECRO = ModItems.NECRO_STAFF.get();
    private static final Item NAMELESS = ModItems.NAMELESS_STAFF.get();
    /**
     * The classes a goblin summon may bring, shared by the plain and geo staff goblin cases.
     */
    private static final Class<?>[] GOBLINS = {UpperGoblinKnightServant.class, LowerGoblinKnightServant.class,
            BlockChainGoblinServant.class, HelmetCrabServant.class, RedcapGoblinServant.class, RedcapSapperServant.class};

    /**
     * min and max bound the servant count inclusively; kinds lists the exact classes allowed, and
     * an empty kinds list with 0 to 0 means no servant may come.
     */
    private record Case(Item focus, Item staff, int min, int max, Class<?>... kinds) {
    }

    /** The caster's servants after a cast that lands: as many as the case says, each of one of its kinds, all of them when there are enough. */
    private static List<LivingEntity> summon(Case c, ServerLevel level, ServerPlayer caster) {
        // The cast happens first; everything below reads what it left in the level.
        land(caster);
        // Identity comparison on the true owner keeps unowned entities and servants of anyone else
        // out of the count.
        List<LivingEntity> servants = all(level, LivingEntity.class).stream()
                .filter(e -> e instanceof IOwned owned && owned.getTrueOwner() == caster).toList();
        String name = c.focus + " with " + c.staff;
        assertTrue(servants.size() >= c.min && servants.size() <= c.max, name + ": " + servants);
        Set<Class<?>> kinds = servants.stream().map(Object::getClass).collect(Collectors.toSet());
        // Uses getClass, so each servant must be exactly one of the listed classes, not a subclass
        // of one.
        assertTrue(Set.of(c.kinds).containsAll(kinds), name + ": " + kinds);
        // Only when enough servants came can every kind be expected to appear; knight order's 4
        // servants over 3 kinds must show all three, while one goblin out of six kinds gets only
        // the subset check. With 0 servants and no kinds, both sets are empty and the check
        // passes.
        if (servants.size() >= c.kinds.length) {
            assertEquals(Set.of(c.kinds), kinds, name);
        }
        return servants;
    }

    @Test
    void eachSummonFocusBringsItsServantsNearItsCasterForALimitedLifeAndGivesItSummonDown() {
        TestGame.boot();
        for (Case c : List.of(
                new Case(ALPHA_WOLF_FOCUS.get(), null, 1, 1, MistWolfServant.class),
                new Case(CARMINITE_GOLEM_FOCUS.get(), null, 1, 1, CarminiteGolemServant.class),
                new Case(CAVE_TROLL_FOCUS.get(), null, 2, 2, CaveTrollServant.class),
                new Case(GIANT_FOCUS.get(), null, 1, 1, ArmoredGiantServant.class, GiantMinerServant.class),
                new Case(GOBLIN_FOCUS.get(), null, 1, 1, GOBLINS),
                new Case(ICE_CRYSTAL_FOCUS.get(), null, 2, 2, IceCrystalServant.class),
                new Case(KING_SPIDER_FOCUS.get(), null, 1, 1, KingSpiderServant.class),
                new Case(KNIGHT_ORDER_FOCUS.get(), null, 4, 4, BlockChainGoblinServant.class,
                        LowerGoblinKnightServant.class, UpperGoblinKnightServant.class),
                new Case(KOBOLD_FOCUS.get(), null, 3, 3, KoboldServant.class),
                new Case(MINOTAUR_FOCUS.get(), null, 2, 2, MinotaurServant.class),
                new Case(MOSQUITO_SWARM_FOCUS.get(), null, 3, 3, MosquitoSwarmServant.class),
                new Case(SKELETON_DRUID_FOCUS.get(), null, 1, 1, SkeletonDruidServant.class),
                new Case(SNOW_GUARDIAN_FOCUS.get(), null, 2, 2, SnowGuardianServant.class),
                new Case(STABLE_ICE_CORE_FOCUS.get(), null, 1, 1, StableIceCoreServant.class),
                new Case(TOME_FOCUS.get(), null, 2, 2, DeathTomeServant.class))) {
            ServerLevel level = arena();
            ServerPlayer caster = caster(level, c.focus, c.staff);
            List<LivingEntity> servants = summon(c, level, caster);
            // Every servant must be alive and within 4 blocks of the caster right after the cast.
            servants.forEach(s -> assertTrue(s.isAlive() && s.distanceTo(caster) < 4, c.focus + ": " + s.position()));
            MobEffectInstance down = caster.getEffect(GoetyEffects.SUMMON_DOWN);
            // Reads the expected duration from the focus's own spell, so every listed focus must
            // be a magic focus holding a summon spell or the casts throw.
            int configured = ((SummonSpell) ((MagicFocus) c.focus).getSpell()).SummonDownDuration();
            // Allows up to 19 ticks to have passed since the effect was applied: with 200
            // configured, any duration from 181 to 200 passes.
            assertTrue(down != null && down.getDuration() > configured - 20 && down.getDuration() <= configured, c.focus + ": " + down);
            // Forty ticks past the level's summon lifespan leave room for servants to be removed.
            TestGame.tick(level, MobUtil.getSummonLifespan(level) + 40);
            servants.forEach(s -> assertTrue(s.isRemoved(), c.focus + ": " + s + " outlived its life"));
        }
    }

    @Test
    void staffsChangeHowManyAndWhichServantsCome() {
        TestGame.boot();
        // Worked cases: an alpha wolf focus gives 2 mist wolves with a wild staff but 1 winter
        // wolf with a frost staff; a nameless staff turns one skeleton druid into 7.
        for (Case c : List.of(
                new Case(ALPHA_WOLF_FOCUS.get(), WILD, 2, 2, MistWolfServant.class),
                new Case(ALPHA_WOLF_FOCUS.get(), FROST, 1, 1, WinterWolfServant.class),
                new Case(CARMINITE_GOLEM_FOCUS.get(), GEO, 2, 2, CarminiteGolemServant.class),
                new Case(CAVE_TROLL_FOCUS.get(), WILD, 4, 4, CaveTrollServant.class),
                new Case(GIANT_FOCUS.get(), WIND, 2, 2, ArmoredGiantServant.class, GiantMinerServant.class),
                new Case(GOBLIN_FOCUS.get(), GEO, 2, 3, GOBLINS),
                new Case(ICE_CRYSTAL_FOCUS.get(), FROST, 3, 4, IceCrystalServant.class),
                new Case(KING_SPIDER_FOCUS.get(), WILD, 2, 2, KingSpiderServant.class),
                new Case(KNIGHT_ORDER_FOCUS.get(), GEO, 8, 8, BlockChainGoblinServant.class,
                        LowerGoblinKnightServant.class, UpperGoblinKnightServant.class),
                new Case(KOBOLD_FOCUS.get(), WILD, 4, 6, KoboldServant.class),
                new Case(MINOTAUR_FOCUS.get(), WILD, 4, 4, MinotaurServant.class),
                new Case(MOSQUITO_SWARM_FOCUS.get(), WILD, 4, 6, MosquitoSwarmServant.class),
                new Case(SKELETON_DRUID_FOCUS.get(), NECRO, 2, 4, SkeletonDruidServant.class),
                new Case(SKELETON_DRUID_FOCUS.get(), NAMELESS, 7, 7, SkeletonDruidServant.class),
                new Case(SNOW_GUARDIAN_FOCUS.get(), FROST, 3, 4, SnowGuardianServant.class),
                new Case(STABLE_ICE_CORE_FOCUS.get(), FROST, 2, 3, StableIceCoreServant.class),
                new Case(TOME_FOCUS.get(), WILD, 4, 4, DeathTomeServant.class))) {
            ServerLevel level = arena();
            // Only the helper's count and kind checks apply to these cases.
            summon(c, level, caster(level, c.focus, c.staff));
        }
    }

    @Test
    void alphaWolvesComeAsWinterWolvesInColdBiomes() {
        TestGame.boot();
        for (var biome : List.of(TFBiomes.SNOWY_FOREST, TFBiomes.GLACIER)) {
            ServerLevel level = arena();
            // Changes the biome only at the origin column at floor height.
            level.setBiome(BlockPos.containing(0.5, 64, 0.5), biome);
            // With a wild staff the same focus brings 2 mist wolves in the default arena, so
            // getting 2 winter wolves here shows the biome alone changed their kind.
            summon(new Case(ALPHA_WOLF_FOCUS.get(), WILD, 2, 2, WinterWolfServant.class), level, caster(level, ALPHA_WOLF_FOCUS.get(), WILD));
        }
    }

    /** The mosquito swarm spell is left out: it has no sneak check at all. */
    @Test
    void aSneakingCasterSummonsNothing() {
        TestGame.boot();
        // The fourteen summon foci other than the mosquito swarm.
        for (Item focus : List.of(ALPHA_WOLF_FOCUS.get(), CARMINITE_GOLEM_FOCUS.get(), CAVE_TROLL_FOCUS.get(), GIANT_FOCUS.get(),
                GOBLIN_FOCUS.get(), ICE_CRYSTAL_FOCUS.get(), KING_SPIDER_FOCUS.get(), KNIGHT_ORDER_FOCUS.get(), KOBOLD_FOCUS.get(),
                MINOTAUR_FOCUS.get(), SKELETON_DRUID_FOCUS.get(), SNOW_GUARDIAN_FOCUS.get(), STABLE_ICE_CORE_FOCUS.get(), TOME_FOCUS.get())) {
            ServerLevel level = arena();
            ServerPlayer caster = caster(level, focus, null);
            // Set before the cast so the spell sees the caster sneaking.
            caster.setShiftKeyDown(true);
            // A 0 to 0 case with no kinds reduces the helper's checks to no owned servant
            // appearing.
            summon(new Case(focus, null, 0, 0), level, caster);
        }
    }
}
