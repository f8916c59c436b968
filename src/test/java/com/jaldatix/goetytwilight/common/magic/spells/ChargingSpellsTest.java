/*
 * Checks the held spells acid rain, seal, ward and time bomb on a stone arena. Each spell is cast
 * and held for a set number of ticks. Checks made while it is held see the effect, and checks
 * after release see it gone. A nearby watcher's client must get a run of casting packets that
 * opens with casting on and closes with it off. Range and the immunity of the caster and the
 * caster's servants are tested too, along with a seal driven directly through the spell's steps to
 * catch a target that enters range between scans.
 */
package com.jaldatix.goetytwilight.common.magic.spells;

import static com.jaldatix.goetytwilight.common.magic.spells.Casting.*;
import static com.jaldatix.goetytwilight.core.registry.ModItems.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieServant;
import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetytwilight.TestGame;
import com.jaldatix.goetytwilight.common.network.client.CastingAcidRainPacket;
import com.jaldatix.goetytwilight.common.network.client.CastingSealPacket;
import com.jaldatix.goetytwilight.common.network.client.CastingTimeFieldPacket;
import com.jaldatix.goetytwilight.common.network.client.CastingWardPacket;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;
import twilightforest.init.TFMobEffects;

class ChargingSpellsTest {
    /** Holds the caster's wand for the ticks, checks, lets go; returns what the watcher's client got meanwhile. */
    private static List<CustomPacketPayload> hold(ServerPlayer caster, ServerPlayer watcher, int ticks, Runnable whileHeld) {
        // Deliveries are a running log, so the index taken before casting marks where this hold's
        // packets begin.
        int since = NetworkRegistry.delivered().size();
        TestGame.cast(caster, ticks);
        // Runs before release so that its checks see the spell still held.
        whileHeld.run();
        caster.releaseUsingItem();
        List<NetworkRegistry.Delivery> sent = NetworkRegistry.delivered();
        return sent.subList(since, sent.size()).stream().filter(d -> d.player() == watcher).map(NetworkRegistry.Delivery::payload).toList();
    }

    /** The client first hears that the caster casts, and last that it stopped. */
    private static <T extends CustomPacketPayload> void assertStartsAndStops(List<CustomPacketPayload> got, Class<T> type, Predicate<T> casting) {
        // At least two packets are needed so that the first and the last can differ.
        assertTrue(got.size() > 1 && got.stream().allMatch(type::isInstance), got.toString());
        assertTrue(casting.test(type.cast(got.get(0))));
        assertFalse(casting.test(type.cast(got.get(got.size() - 1))));
    }

    @Test
    void acidRainHurtsEveryoneInRangeButItsCasterWhileHeld() {
        ServerLevel level = arena();
        ServerPlayer caster = caster(level, ACID_RAIN_FOCUS.get(), null);
        ServerPlayer near = TestGame.newPlayer(level, "near", 20.5, 64, 0.5);
        ServerPlayer far = TestGame.newPlayer(level, "far", 40.5, 64, 0.5);
        float[] held = new float[1];
        // Health is read while the wand is still held, and the 40 ticks after release must not
        // lower it further.
        List<CustomPacketPayload> got = hold(caster, near, 41, () -> held[0] = near.getHealth());
        TestGame.tick(level, 40);

        // Near, 20 blocks off, is down to 15 health, while far, 40 blocks off, stays untouched.
        assertEquals(15, held[0]);
        assertEquals(held[0], near.getHealth());
        assertEquals(caster.getMaxHealth(), caster.getHealth());
        assertEquals(far.getMaxHealth(), far.getHealth());
        assertStartsAndStops(got, CastingAcidRainPacket.class, CastingAcidRainPacket::isCasting);
    }

    @Test
    void sealHoldsEveryoneInRangeStillUntilItsCasterLetsGo() {
        ServerLevel level = arena();
        ServerPlayer caster = caster(level, SEAL_FOCUS.get(), null);
        ServerPlayer near = TestGame.newPlayer(level, "near", 10.5, 64, 0.5);
        int[] ticks = new int[2];
        // Near's tickCount standing still over 20 level ticks shows it is frozen. After release it
        // must gain exactly 5 in 5 ticks.
        List<CustomPacketPayload> got = hold(caster, near, 30, () -> {
            ticks[0] = near.tickCount;
            TestGame.tick(level, 20);
            ticks[1] = near.tickCount;
        });
        TestGame.tick(level, 5);

        assertEquals(ticks[0], ticks[1]);
        assertEquals(ticks[1] + 5, near.tickCount);
        assertStartsAndStops(got, CastingSealPacket.class, CastingSealPacket::isCasting);
    }

    /** Goety's free casters fire shots off the wand's rhythm, so a shot can seal what the last scan missed. */
    @Test
    void sealReleasesOnStopWhatItsShotSealedBetweenScans() {
        ServerLevel level = arena();
        ServerPlayer caster = caster(level, SEAL_FOCUS.get(), null);
        // Starting 100 blocks away keeps this player out of the scan made in useSpell.
        ServerPlayer late = TestGame.newPlayer(level, "late", 100.5, 64, 0.5);
        ISpell seal = ((MagicFocus) SEAL_FOCUS.get()).getSpell();
        ItemStack wand = caster.getMainHandItem();
        SpellStat stats = seal.defaultStats();
        seal.startSpell(level, caster, wand, stats);
        seal.useSpell(level, caster, wand, 0, stats);
        // The player is moved into range only now, so the shot in SpellResult is what seals it,
        // not a scan.
        late.moveTo(10.5, 64, 0.5);
        seal.SpellResult(level, caster, wand, stats);
        seal.stopSpell(level, caster, wand, WandUtil.findFocus(caster), 5, stats);
        int ticks = late.tickCount;
        TestGame.tick(level, 3);

        // Gaining three ticks in three ticks means the stop released a target that the scan never
        // listed.
        assertEquals(ticks + 3, late.tickCount);
    }

    @Test
    void wardLaysItsStaffsCurseOnEveryoneInRangeWhileHeld() {
        // Each staff school maps to the mark its ward leaves: hunger, fire, blindness or the
        // frosty effect.
        Map<SpellType, Predicate<LivingEntity>> curses = Map.of(
                SpellType.WILD, e -> e.hasEffect(MobEffects.HUNGER),
                SpellType.NETHER, LivingEntity::isOnFire,
                SpellType.ILL, e -> e.hasEffect(MobEffects.BLINDNESS),
                SpellType.FROST, e -> e.hasEffect(TFMobEffects.FROSTY));
        curses.forEach((school, cursed) -> {
            ServerLevel level = arena();
            // A fresh arena for each school keeps one curse from carrying into the next check.
            ServerPlayer caster = caster(level, WARD_FOCUS.get(), staff(school));
            ServerPlayer near = TestGame.newPlayer(level, "near", 20.5, 64, 0.5);
            List<CustomPacketPayload> got = hold(caster, near, 25, () -> {
            });

            assertTrue(cursed.test(near), school.toString());
            assertFalse(cursed.test(caster), school.toString());
            assertStartsAndStops(got, CastingWardPacket.class, CastingWardPacket::isCasting);
        });
    }

    @Test
    void acidRainSealAndWardSpareTheCastersOwnServantButNotOthers() {
        // The seal check ticks the level once and asks whether the servant's own tick count stood
        // still.
        Map<Item, Predicate<LivingEntity>> hit = Map.of(
                ACID_RAIN_FOCUS.get(), e -> e.getHealth() < e.getMaxHealth(),
                SEAL_FOCUS.get(), e -> {
                    int ticks = e.tickCount;
                    TestGame.tick((ServerLevel) e.level(), 1);
                    return e.tickCount == ticks;
                },
                WARD_FOCUS.get(), e -> e.hasEffect(MobEffects.HUNGER));
        hit.forEach((focus, affected) -> {
            ServerLevel level = arena();
            // The ward is cast from a wild staff, so hunger is the effect to look for.
            ServerPlayer caster = caster(level, focus, focus == WARD_FOCUS.get() ? staff(SpellType.WILD) : null);
            ServerPlayer stranger = TestGame.newPlayer(level, "stranger", 0.5, 64, 15.5);
            // Servant 0 belongs to the caster, 1 to the stranger and 2 to no one. x = 4.5 * i - 4
            // places them at -4, 0.5 and 5, all at z 4.5.
            List<ZombieServant> servants = List.of(ModEntityType.ZOMBIE_SERVANT.get().create(level),
                    ModEntityType.ZOMBIE_SERVANT.get().create(level), ModEntityType.ZOMBIE_SERVANT.get().create(level));
            servants.get(0).setTrueOwner(caster);
            servants.get(1).setTrueOwner(stranger);
            for (int i = 0; i < 3; i++) {
                servants.get(i).moveTo(4.5 * i - 4, 64, 4.5);
                level.addFreshEntity(servants.get(i));
            }
            boolean[] got = new boolean[3];
            // The caster watches itself here, since only the servants' states matter.
            hold(caster, caster, 25, () -> {
                for (int i = 0; i < 3; i++) {
                    got[i] = affected.test(servants.get(i));
                }
            });

            // Only the caster's own servant is spared.
            assertEquals(List.of(false, true, true), List.of(got[0], got[1], got[2]), focus.toString());
        });
    }

    @Test
    void timeBombMovesTheDayOnAndRandomTicksTheBlocksAroundWhileHeld() {
        ServerLevel level = arena();
        // A 17 by 17 patch of farmland topped with fresh wheat gives random ticks something to
        // grow.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-8, 63, -8), new BlockPos(8, 63, 8))) {
            level.setBlock(pos, Blocks.FARMLAND.defaultBlockState(), 3);
            level.setBlock(pos.above(), Blocks.WHEAT.defaultBlockState(), 3);
        }
        ServerPlayer caster = caster(level, TIME_CLOCK_FOCUS.get(), null);
        ServerPlayer near = TestGame.newPlayer(level, "near", 20.5, 64, 0.5);
        long day = level.getDayTime();
        List<CustomPacketPayload> got = hold(caster, near, 100, () -> {
        });

        // The bound works out to 1000 units of day time over the 100 held ticks.
        assertTrue(level.getDayTime() - day >= 100 + 10 * 90, "day moved " + (level.getDayTime() - day));
        int grown = 0;
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-8, 64, -8), new BlockPos(8, 64, 8))) {
            // Any wheat above age 0 counts, since every crop was placed at its default age of 0.
            grown += ((CropBlock) Blocks.WHEAT).getAge(level.getBlockState(pos)) > 0 ? 1 : 0;
        }
        assertTrue(grown > 0);
        assertStartsAndStops(got, CastingTimeFieldPacket.class, CastingTimeFieldPacket::isCasting);
    }
}
