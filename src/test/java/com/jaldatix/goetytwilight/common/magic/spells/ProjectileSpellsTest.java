/*
 * Checks that the projectile focuses fire, fly, hit and scale as the tests expect. Each case gets
 * a fresh arena level and a caster holding the focus, plus a staff if the case names one. The test
 * lands the cast and then looks in the level for projectiles of the expected class. The first test
 * follows one shot from its owner past an owned servant in its path to an enemy beyond it. The
 * second counts the projectiles a staff or sneaking produces. The third tells plain and
 * staff-boosted casts apart by poison amplifier or exact health lost.
 */
package com.jaldatix.goetytwilight.common.magic.spells;

import static com.jaldatix.goetytwilight.common.magic.spells.Casting.*;
import static com.jaldatix.goetytwilight.core.registry.ModItems.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.items.ModItems;
import com.jaldatix.goetytwilight.TestGame;
import com.jaldatix.goetytwilight.common.entities.projectile.*;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.MinotaurServant;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ProjectileSpellsTest {
    /**
     * Expected outcome of one focus: the projectile class it must spawn, and an effect the enemy
     * must carry afterwards; a null effect skips that check, since the assertion below
     * short-circuits on null.
     */
    private record Case(Item focus, Class<? extends Projectile> type, Holder<MobEffect> effect) {
    }

    @Test
    void eachProjectileFliesFromItsCasterPastItsServantsAndHurtsTheEnemyItHits() {
        // Must run before the case list is built, because every case calls get() on registry
        // entries.
        TestGame.boot();
        // The arsenopyrite focus expects the same bolt class and poison as the nature bolt focus,
        // so two foci are checked against one projectile type.
        for (Case c : List.of(
                new Case(FROST_BOMB_FOCUS.get(), FrostBombEntity.class, GoetyEffects.FREEZING),
                new Case(BLAST_BOMB_FOCUS.get(), BlastBombEntity.class, null),
                new Case(ANNIHILATION_CUBE_FOCUS.get(), AnnihilationCubeEntity.class, null),
                new Case(DESTRUCTION_FOCUS.get(), DestructionEntity.class, null),
                new Case(NATURE_BOLT_FOCUS.get(), EnchantedNatureBolt.class, MobEffects.POISON),
                new Case(PAPER_KNIFE_FOCUS.get(), EnchantedPaperKnife.class, null),
                new Case(PHANTOM_AXE_FOCUS.get(), PhantomAxeEntity.class, null),
                new Case(SLIME_BOMB_FOCUS.get(), SlimeBombEntity.class, null),
                new Case(TWILIGHT_FOCUS.get(), TwilightEntity.class, null),
                new Case(ARSENOPYRITE_FOCUS.get(), EnchantedNatureBolt.class, MobEffects.POISON))) {
            ServerLevel level = arena();
            ServerPlayer caster = caster(level, c.focus, null);
            // The enemy and the servant share x 0.5, with the servant at z 5.5 and the enemy at z
            // 10.5, so the servant stands on the line to the enemy.
            ServerPlayer enemy = TestGame.newPlayer(level, "enemy", 0.5, 64, 10.5);
            MinotaurServant servant = new MinotaurServant(ModEntityType.MINOTAUR_SERVANT.get(), level);
            // This ownership is what the final assertion tests: a shot may hurt the enemy but not
            // a servant owned by its caster.
            servant.setTrueOwner(caster);
            servant.moveTo(0.5, 64, 5.5);
            // Without AI the servant neither wanders out of the shot's path nor fights during the
            // 41 ticks.
            servant.setNoAi(true);
            level.addFreshEntity(servant);

            land(caster);
            List<? extends Projectile> shots = all(level, c.type);
            assertTrue(!shots.isEmpty(), c.focus.toString());
            // Only the first projectile found is followed, even when the cast spawned several.
            Projectile shot = shots.get(0);
            assertSame(caster, shot.getOwner(), c.focus.toString());
            // Comparing positions one tick apart proves the shot moves at all before the longer
            // wait.
            Vec3 from = shot.position();
            TestGame.tick(level, 1);
            assertNotEquals(from, shot.position(), c.focus + " does not fly");
            // Gives the shot 41 ticks in all to reach an enemy 10 blocks along z.
            TestGame.tick(level, 40);

            assertTrue(enemy.getHealth() < enemy.getMaxHealth(), c.focus + " missed the enemy");
            assertTrue(c.effect == null || enemy.hasEffect(c.effect), c.focus + " gave no " + c.effect);
            // One orb in ten is orange, by chance, and its blast spares no one.
            if (!(shot instanceof TwilightEntity orb && orb.isOrange())) {
                assertEquals(servant.getMaxHealth(), servant.getHealth(), c.focus + " hurt the caster's servant");
            }
        }
    }

    @Test
    void frostStaffsAndSneakingTurnAShotIntoAVolley() {
        TestGame.boot();
        // count is the exact number of projectiles of type present right after the cast, before
        // any tick.
        record Volley(Item focus, Item staff, boolean sneaking, Class<? extends Projectile> type, int count) {
        }
        // Worked cases: a frost bomb alone gives 1, with a frost staff 3; a blast bomb gives 3
        // with no staff; a phantom axe gives 1 standing, but sneaking swaps it for 8 phantom
        // picks.
        for (Volley v : List.of(
                new Volley(FROST_BOMB_FOCUS.get(), null, false, FrostBombEntity.class, 1),
                new Volley(FROST_BOMB_FOCUS.get(), staff(SpellType.FROST), false, FrostBombEntity.class, 3),
                new Volley(BLAST_BOMB_FOCUS.get(), null, false, BlastBombEntity.class, 3),
                new Volley(PHANTOM_AXE_FOCUS.get(), null, false, PhantomAxeEntity.class, 1),
                new Volley(PHANTOM_AXE_FOCUS.get(), null, true, PhantomPickEntity.class, 8))) {
            ServerLevel level = arena();
            ServerPlayer caster = caster(level, v.focus, v.staff);
            // Set before the cast so the spell sees the sneak state when it fires.
            caster.setShiftKeyDown(v.sneaking);
            land(caster);
            assertEquals(v.count, all(level, v.type).size(), v.toString());
        }
    }

    @Test
    void theirSchoolsStaffsMakePoisonBoltsAndDestructionStronger() {
        TestGame.boot();
        // hit inspects the enemy after the shot has had time to land.
        record Shot(Item focus, Item staff, Predicate<ServerPlayer> hit) {
        }
        Item wild = ModItems.WILD_STAFF.get();
        Item geo = ModItems.GEO_STAFF.get();
        for (Shot s : List.of(
                new Shot(NATURE_BOLT_FOCUS.get(), null, e -> e.getEffect(MobEffects.POISON).getAmplifier() == 0),
                new Shot(NATURE_BOLT_FOCUS.get(), wild, e -> e.getEffect(MobEffects.POISON).getAmplifier() == 1),
                new Shot(ARSENOPYRITE_FOCUS.get(), geo, e -> e.getEffect(MobEffects.POISON).getAmplifier() == 1),
                new Shot(DESTRUCTION_FOCUS.get(), null, e -> e.getHealth() == 20 - 8),
                new Shot(DESTRUCTION_FOCUS.get(), staff(SpellType.ILL), e -> e.getHealth() == 20 - 12))) {
            ServerLevel level = arena();
            ServerPlayer caster = caster(level, s.focus, s.staff);
            ServerPlayer enemy = TestGame.newPlayer(level, "enemy", 0.5, 64, 10.5);
            land(caster);
            // Twenty ticks for the shot to reach the enemy 10 blocks away before the predicate is
            // read.
            TestGame.tick(level, 20);
            assertTrue(s.hit.test(enemy), s.toString());
        }
    }
}
