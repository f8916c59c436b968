/*
 * Tests the lich servant from end to end: its menus, upgrade items, saving and loading, layered
 * shield, spells cast from focus bags and from the innate config, melee, life drain, minion and
 * phantom summoning, teleports, twilight orbs, and being brought back for souls. Each test calls
 * lich() to build a new level and lich, which also resets the shared level, owner and foe fields.
 * owned, hit and distanceToFoe read those fields, so after a second call they work on the newer
 * level. Every spell cooldown starts far beyond any test's tick budget, and a test sets one to 0
 * to check that one behaviour alone.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.common.blocks.ModBlocks;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.ally.illager.raider.AllyVex;
import com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieServant;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.common.items.handler.FocusBagItemHandler;
import com.Polarice3.Goety.common.items.magic.FocusBag;
import com.Polarice3.Goety.utils.SEHelper;
import com.jaldatix.goetytwilight.TestGame;
import com.jaldatix.goetytwilight.common.compat.curios.LichServantCuriosMenu;
import com.jaldatix.goetytwilight.common.entities.projectile.TwilightEntity;
import com.jaldatix.goetytwilight.common.magic.innate.InnateSpellConfig;
import com.jaldatix.goetytwilight.common.magic.innate.InnateSpellEntry;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;
import twilightforest.init.TFItems;

class LichServantTest {
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;
    /**
     * Set on each call to lich(); a test that calls lich() again drops the earlier level and
     * players.
     */
    private ServerLevel level;
    private ServerPlayer owner;
    private ServerPlayer foe;

    /**
     * On a stone floor at y 63: the owner 3 blocks west of a lich, a foe that hardly dies 6 blocks
     * south of it, and every spell of the lich on a long cooldown (a test lifts the one it tries).
     */
    private LichServant lich() {
        level = TestGame.newLevel();
        for (int x = -24; x <= 24; x++) {
            for (int z = -24; z <= 24; z++) {
                level.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
            }
        }
        owner = TestGame.newPlayer(level, "owner", -2.5, 64, 0.5);
        foe = TestGame.newPlayer(level, "foe", 0.5, 64, 6.5);
        // A health of 100000 keeps the foe alive through every attack in these tests, so the lich
        // keeps its target.
        foe.getAttribute(Attributes.MAX_HEALTH).setBaseValue(100000);
        foe.setHealth(100000);
        LichServant lich = ModEntityType.LICH_SERVANT.get().create(level);
        lich.setTrueOwner(owner);
        lich.moveTo(0.5, 64, 0.5);
        level.addFreshEntity(lich);
        lich.setPhantomSummonCooldown(100000);
        lich.setMinionSpawnCooldown(100000);
        lich.setTeleportCooldown(100000);
        lich.setTwilightOrbCooldown(100000);
        lich.setLifeDrainCooldown(100000);
        return lich;
    }

    /**
     * Scans the whole level on each call and keeps the living entities of the given type whose
     * true owner is by, compared by identity.
     */
    private <T extends Entity> List<T> owned(LivingEntity by, Class<T> type) {
        return level.getAllEntities().stream().filter(e -> type.isInstance(e) && e.isAlive()
                && e instanceof IOwned owned && owned.getTrueOwner() == by).map(type::cast).toList();
    }

    /**
     * Clearing invulnerableTime first makes hits in the same tick all count; each hit is a player
     * attack from foe.
     */
    private void hit(LivingEntity entity, float amount) {
        entity.invulnerableTime = 0;
        entity.hurt(entity.damageSources().playerAttack(foe), amount);
    }

    @Test
    void theOwnerOpensItsEquipmentMenuAndSneakingItsCuriosMenuAndWhatGoesInIsWorn() {
        LichServant lich = lich();
        ServerPlayer stranger = TestGame.newPlayer(level, "stranger", 1.5, 64, 1.5);
        assertEquals(InteractionResult.PASS, lich.interact(stranger, HAND));
        assertNull(stranger.containerMenu);

        assertEquals(InteractionResult.SUCCESS, lich.interact(owner, HAND));
        LichServantMenu menu = assertInstanceOf(LichServantMenu.class, owner.containerMenu);
        owner.getInventory().setItem(9, new ItemStack(Items.IRON_CHESTPLATE));
        // Shift-clicking menu slot 6, which holds the chestplate just put in inventory slot 9,
        // moves it onto the lich's chest and empties that inventory slot.
        menu.quickMoveStack(owner, 6);
        assertEquals(Items.IRON_CHESTPLATE, lich.getItemBySlot(EquipmentSlot.CHEST).getItem());
        assertTrue(owner.getInventory().getItem(9).isEmpty());

        // Sneaking makes the same interaction open the curios menu instead.
        owner.setShiftKeyDown(true);
        assertEquals(InteractionResult.SUCCESS, lich.interact(owner, HAND));
        LichServantCuriosMenu curios = assertInstanceOf(LichServantCuriosMenu.class, owner.containerMenu);
        Item bag = new FocusBag();
        owner.getInventory().setItem(9, new ItemStack(bag));
        // Shift-clicking slot 11 moves the focus bag into the lich's first head curio slot.
        curios.quickMoveStack(owner, 11);
        assertEquals(bag, CuriosApi.getCuriosInventory(lich).orElseThrow().getCurios().get("head").getStacks()
                .getStackInSlot(0).getItem());
    }

    @Test
    void eachUpgradeItsOwnerGivesItIsTakenOnceAndChangesTheLich() {
        LichServant lich = lich();
        ServerPlayer stranger = TestGame.newPlayer(level, "stranger", 1.5, 64, 1.5);
        // A Soul Ruby from a stranger is refused and gives no upgrade.
        stranger.setItemInHand(HAND, new ItemStack(ModItems.SOUL_RUBY.get()));
        assertEquals(InteractionResult.PASS, lich.interact(stranger, HAND));
        assertFalse(lich.hasSoulRubyUpgrade());
        // Each item is offered as a stack of 2 and exactly one is taken; the Soul Jar appears
        // twice, so its count reaches 2.
        for (Item item : List.of(ModBlocks.REDSTONE_MONSTROSITY_HEAD_ITEM.get(), ModItems.HOWLING_SOUL.get(),
                ModItems.UNHOLY_BLOOD.get(), ModItems.SOUL_RUBY.get(), ModItems.BLAZING_HELM.get(), ModItems.SOUL_JAR.get(),
                ModItems.SOUL_JAR.get(), TFItems.KNIGHT_PHANTOM_TROPHY.get())) {
            owner.setItemInHand(HAND, new ItemStack(item, 2));
            assertEquals(InteractionResult.SUCCESS, lich.interact(owner, HAND), item.toString());
            assertEquals(1, owner.getMainHandItem().getCount());
        }
        // A second Howling Soul is refused because that upgrade is already held.
        owner.setItemInHand(HAND, new ItemStack(ModItems.HOWLING_SOUL.get()));
        assertEquals(InteractionResult.PASS, lich.interact(owner, HAND));
        assertTrue(lich.hasRedstoneMonstrosityUpgrade() && lich.hasHowlingSoulUpgrade() && lich.hasUnholyBloodUpgrade()
                && lich.hasSoulRubyUpgrade() && lich.hasBlazingHelmUpgrade() && lich.hasPhantomTrophyUpgrade());
        assertEquals(2, lich.getSoulJarUpgradeCount());
        // 100 + 60 + 10 + 2 × 10 = 190 maximum health, and the lich is healed to the new maximum.
        assertEquals(100 + 60 + 10 + 2 * 10, lich.getMaxHealth());
        assertEquals(lich.getMaxHealth(), lich.getHealth());
        // Upgrades raise armour to 4 and shield strength to 7.
        assertEquals(2 * 2, lich.getAttributeValue(Attributes.ARMOR));
        assertEquals(6 + 1, lich.getMaxShieldStrength());

        // The Soul Ruby calls a vex on a hit; the trophy gives the owner a boon every 600 ticks.
        hit(lich, 1);
        assertEquals(1, owned(lich, AllyVex.class).size());
        TestGame.tick(level, 600);
        assertTrue(List.of(GoetyEffects.RALLYING, GoetyEffects.SHIELDING, MobEffects.MOVEMENT_SPEED, MobEffects.DAMAGE_RESISTANCE,
                MobEffects.DAMAGE_BOOST).stream().anyMatch(owner::hasEffect));
    }

    @Test
    void itsUpgradesAndCuriosAreSavedWithIt() {
        LichServant lich = lich();
        lich.setSoulJarUpgrade(true);
        lich.setSoulJarUpgradeCount(3);
        lich.setBlazingHelmUpgrade(true);
        lich.getCuriosItemHandler().getCurios().get("ring").getStacks().setStackInSlot(0, new ItemStack(Items.IRON_SWORD));
        LichServant copy = ModEntityType.LICH_SERVANT.get().create(level);
        copy.load(lich.saveWithoutId(new CompoundTag()));
        // The loaded copy gets 100 + 3 × 10 = 130 health and 7 shield layers, so the upgrade
        // flags, the jar count and the ring curio all survive saving.
        assertEquals(100 + 3 * 10, copy.getMaxHealth());
        assertEquals(6 + 1, copy.getMaxShieldStrength());
        assertEquals(Items.IRON_SWORD, copy.getCuriosItemHandler().getCurios().get("ring").getStacks().getStackInSlot(0).getItem());
    }

    @Test
    void theShieldBlocksEveryHitAndLosesALayerEachTimeTheirTotalReachesTheThreshold() {
        LichServant lich = lich();
        // For each of the 6 layers, a hit of 12 leaves the layer in place and 8 more, 20 in all,
        // removes it.
        for (int layers = 6; layers > 0; layers--) {
            hit(lich, 12);
            assertEquals(layers, lich.getShieldStrength());
            hit(lich, 8);
            assertEquals(layers - 1, lich.getShieldStrength());
        }
        // The shield absorbed every hit, so health is still 100.
        assertEquals(100, lich.getHealth());
        // With no layers left, 8 damage goes to health, leaving 92.
        hit(lich, 8);
        assertEquals(92, lich.getHealth());
    }

    @Test
    void withATargetItCastsTheSpellsOfItsFocusBagsAndOfTheInnateConfigOnItsOwnersSouls() {
        LichServant lich = lich();
        lich.setItemInHand(HAND, new ItemStack(ModItems.DARK_WAND.get()));
        ItemStack bag = new ItemStack(new FocusBag());
        // Puts the kobold focus in slot 1 of a bag worn on the lich's belt.
        FocusBagItemHandler.get(bag).setStackInSlot(1, new ItemStack(com.jaldatix.goetytwilight.core.registry.ModItems.KOBOLD_FOCUS.get()));
        lich.getCuriosItemHandler().getCurios().get("belt").getStacks().setStackInSlot(0, bag);
        lich.setTarget(foe);
        TestGame.tick(level, 100);
        // While the owner has no souls, 100 ticks summon nothing.
        assertTrue(owned(lich, KoboldServant.class).isEmpty());

        SEHelper.setSESouls(owner, 100);
        TestGame.tick(level, 100);
        // Once the owner has 100 souls, the cast summons 3 kobolds and costs 16 souls.
        assertEquals(3, owned(lich, KoboldServant.class).size());
        assertEquals(100 - 16, SEHelper.getSESouls(owner));

        lich.getCuriosItemHandler().getCurios().get("belt").getStacks().setStackInSlot(0, ItemStack.EMPTY);
        // With the bag removed, only this innate entry is left to cast, which should bring one
        // mist wolf for another 32 souls.
        InnateSpellConfig.saveToConfig(List.of(new InnateSpellEntry("goetytwilight:alpha_wolf_focus", "", 10, 0, 0, 0, 0, 0, 0)));
        try {
            TestGame.tick(level, 200);
            assertEquals(1, owned(lich, MistWolfServant.class).size());
            assertEquals(100 - 16 - 32, SEHelper.getSESouls(owner));
        } finally {
            // Clears the entry even when an assertion fails, so no other test sees it.
            InnateSpellConfig.saveToConfig(List.of());
        }
    }

    @Test
    void inReachItStrikesItsTargetAndFreezesIt() {
        LichServant lich = lich();
        lich.setHowlingSoulUpgrade(true);
        // Moves the foe to 1 block south of the lich so that it is within melee reach.
        foe.moveTo(0.5, 64, 1.5);
        lich.setTarget(foe);
        TestGame.tick(level, 40);
        assertTrue(foe.getHealth() < foe.getMaxHealth());
        // With the Howling Soul upgrade, the strike leaves both Freezing and Wither on the foe.
        assertTrue(foe.hasEffect(GoetyEffects.FREEZING) && foe.hasEffect(MobEffects.WITHER));
    }

    @Test
    void hurtItDrainsTheLifeOfItsOwnServantsOnly() {
        LichServant lich = lich();
        // Two zombies stand 4 blocks east: one belongs to the lich and one to the lich's owner.
        ZombieServant mine = new ZombieServant(com.Polarice3.Goety.common.entities.ModEntityType.ZOMBIE_SERVANT.get(), level);
        ZombieServant owners = new ZombieServant(com.Polarice3.Goety.common.entities.ModEntityType.ZOMBIE_SERVANT.get(), level);
        mine.setTrueOwner(lich);
        owners.setTrueOwner(owner);
        for (ZombieServant servant : List.of(mine, owners)) {
            servant.moveTo(4.5, 64, 0.5);
            level.addFreshEntity(servant);
        }
        // The drain is made ready at once, and a health of 40 leaves room to heal.
        lich.setLifeDrainCooldown(0);
        lich.setHealth(40);
        lich.setTarget(foe);
        float drained = mine.getHealth();
        TestGame.tick(level, 60);
        // The lich gains exactly the lich-owned zombie's health and that zombie dies, while the
        // owner's zombie is untouched.
        assertEquals(40 + drained, lich.getHealth());
        assertFalse(mine.isAlive());
        assertEquals(owners.getMaxHealth(), owners.getHealth());
    }

    @Test
    void itSummonsMinionsAndCountsOffThoseThatGoSoItKeepsSummoning() {
        LichServant lich = lich();
        lich.setMinionSpawnCooldown(0);
        lich.setTarget(foe);
        Set<LivingEntity> summoned = new HashSet<>();
        // Runs 200 rounds of 20 ticks; in each round the live minions never outnumber
        // getMinionCount, and more than 8 distinct minions over the run shows the count falls as
        // minions go.
        for (int i = 0; i < 200; i++) {
            TestGame.tick(level, 20);
            List<LivingEntity> minions = owned(lich, LivingEntity.class);
            summoned.addAll(minions);
            assertTrue(minions.size() <= lich.getMinionCount());
        }
        assertTrue(summoned.size() > 8, summoned.size() + " minions");
    }

    @Test
    void itCallsTwoPhantomsThatTakeNoHarmCountNoMinionAndFadeAfterTheirLife() {
        LichServant lich = lich();
        lich.setPhantomSummonCooldown(0);
        lich.setTarget(foe);
        TestGame.tick(level, 50);
        // Phantoms are lich servants owned by the lich, so owned finds them by that type.
        List<LichServant> phantoms = owned(lich, LichServant.class);
        assertEquals(2, phantoms.size());
        assertEquals(2, lich.getPhantomSummonCount());
        assertEquals(0, lich.getMinionCount());
        for (LichServant phantom : phantoms) {
            assertTrue(phantom.isPhantom());
            // Clearing the shield lets a hit of 50 reach health, yet each phantom stays at full
            // health.
            phantom.setShieldStrength(0);
            hit(phantom, 50);
            assertEquals(phantom.getMaxHealth(), phantom.getHealth());
        }
        // After 800 more ticks every phantom is removed and the phantom count returns to 0.
        TestGame.tick(level, 800);
        assertTrue(phantoms.stream().allMatch(Entity::isRemoved));
        assertEquals(0, lich.getPhantomSummonCount());
    }

    @Test
    void hitThreeTimesInARowItTeleportsAwayFromItsTargetAndKeptOutOfSightItTeleportsToIt() {
        LichServant lich = lich();
        lich.setTeleportCooldown(0);
        lich.setTarget(foe);
        for (int i = 0; i < 3; i++) {
            hit(lich, 1);
        }
        TestGame.tick(level, 2);
        // The foe starts 6 blocks away; 2 ticks after the third hit the lich must be more than 7
        // and less than 17 blocks from it.
        assertTrue(distanceToFoe(lich) > 7 && distanceToFoe(lich) < 17, "at " + distanceToFoe(lich));

        // Kept out of sight by a wall for 60 polls of the goal (120 ticks), it comes to the target instead.
        lich = lich();
        // Builds a stone wall along z 3, from x -24 to 24 and y 64 to 69, between the lich at z
        // 0.5 and the foe at z 6.5.
        for (int x = -24; x <= 24; x++) {
            for (int y = 64; y < 70; y++) {
                level.setBlock(new BlockPos(x, y, 3), Blocks.STONE.defaultBlockState(), 3);
            }
        }
        lich.setTeleportCooldown(0);
        lich.setTarget(foe);
        int ticks = 0;
        // The lich and foe share x, so a distance of exactly 6 means the lich has not moved yet.
        for (; ticks < 200 && distanceToFoe(lich) == 6; ticks++) {
            TestGame.tick(level, 1);
        }
        // It must stay put for at least 118 ticks and then end up within 5 blocks of the foe.
        assertTrue(ticks >= 118 && distanceToFoe(lich) < 5, ticks + " ticks, at " + distanceToFoe(lich));
    }

    /**
     * Horizontal distance only, ignoring height.
     */
    private double distanceToFoe(LichServant lich) {
        return Math.hypot(lich.getX() - foe.getX(), lich.getZ() - foe.getZ());
    }

    @Test
    void itThrowsATwilightOrbAtATargetInSight() {
        LichServant lich = lich();
        lich.setTwilightOrbCooldown(0);
        lich.setTarget(foe);
        List<TwilightEntity> orbs = List.of();
        // Polls for up to 40 ticks until the first orb exists.
        for (int i = 0; i < 40 && orbs.isEmpty(); i++) {
            TestGame.tick(level, 1);
            orbs = level.getAllEntities().stream().filter(TwilightEntity.class::isInstance).map(TwilightEntity.class::cast).toList();
        }
        assertEquals(1, orbs.size());
        assertSame(lich, orbs.get(0).getOwner());
        // The orb moves along +z, toward the foe.
        assertTrue(orbs.get(0).getDeltaMovement().z > 0);
        // 10 more ticks give the orb time to reach the foe.
        TestGame.tick(level, 10);
        assertTrue(foe.getHealth() < foe.getMaxHealth());
    }

    @Test
    void withTenThousandSoulsItsOwnerPaysForItToComeBackInsteadOfDying() {
        LichServant lich = lich();
        // With no shield a hit of 1000 is lethal, and moving the lich away from the owner shows
        // that the revival relocates it.
        lich.setShieldStrength(0);
        lich.moveTo(10.5, 64, 10.5);
        SEHelper.setSESouls(owner, 10000);
        // With 10000 souls the lich is revived within 2 blocks of the owner and all of those souls
        // are spent.
        hit(lich, 1000);
        assertTrue(lich.isAlive() && lich.distanceTo(owner) < 2, lich.position().toString());
        assertEquals(0, SEHelper.getSESouls(owner));

        SEHelper.setSESouls(owner, 10000);
        // With an arca set on the stone floor, the lich is revived within 2 blocks of it instead
        // of at the owner.
        SEHelper.setArcaBlock(owner, Level.OVERWORLD, new BlockPos(20, 64, 20));
        hit(lich, 1000);
        assertTrue(lich.isAlive() && lich.distanceToSqr(20.5, 64, 20.5) < 4, lich.position().toString());

        // 9999 souls is one short, so the lich dies and none are taken.
        SEHelper.setSESouls(owner, 9999);
        hit(lich, 1000);
        assertFalse(lich.isAlive());
        assertEquals(9999, SEHelper.getSESouls(owner));

        // An arca in the open air has no floor to stand the lich up on: it dies and nothing is paid.
        LichServant second = lich();
        second.setShieldStrength(0);
        SEHelper.setSESouls(owner, 10000);
        SEHelper.setArcaBlock(owner, Level.OVERWORLD, new BlockPos(20, 200, 20));
        hit(second, 1000);
        assertFalse(second.isAlive());
        assertEquals(10000, SEHelper.getSESouls(owner));
    }
}
