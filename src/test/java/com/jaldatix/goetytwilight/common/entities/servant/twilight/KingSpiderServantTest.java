/*
 * Checks the king spider servant. Only its owner can mount it, and only with an empty hand; once
 * mounted, the spider follows the owner's facing and forward input. Casting the king spider spell
 * from a lich servant, with and without a wild robe in its body slot, gives a normal or an
 * upgraded spider, each with the expected owner, health, width and bite effect. The second test
 * loops over both cases on a new level each time, so the entity scan finds only that case's
 * spider.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import static com.jaldatix.goetytwilight.common.entities.servant.twilight.Servants.give;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.magic.SpellStat;
import com.jaldatix.goetytwilight.TestGame;
import com.jaldatix.goetytwilight.common.magic.spells.KingSpiderSpell;
import com.jaldatix.goetytwilight.config.ModConfig;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;
import com.jaldatix.goetytwilight.core.registry.ModSpawnEggs;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class KingSpiderServantTest {
    @Test
    void itsOwnerRidesItWithAnEmptyHandAndSteersItTheWayHeLooks() {
        KingSpiderServant spider = Servants.hatch(ModSpawnEggs.KING_SPIDER_SERVANT_SPAWN_EGG);
        ServerLevel level = (ServerLevel) spider.level();
        ServerPlayer owner = (ServerPlayer) spider.getTrueOwner();
        ServerPlayer stranger = TestGame.newPlayer(level, "stranger", 1.5, 64, 0.5);
        // Neither a stranger with an empty hand nor the owner holding a stick gets to ride.
        give(stranger, spider, ItemStack.EMPTY);
        give(owner, spider, new ItemStack(Items.STICK));
        assertNull(spider.getFirstPassenger());

        give(owner, spider, ItemStack.EMPTY);
        assertSame(spider, owner.getVehicle());
        assertSame(owner, spider.getControllingPassenger());
        // Yaw -90 faces +x; with forward input of 1, 20 ticks must move the spider more than 2
        // blocks east while z stays at 0.5 and the spider takes the rider's yaw.
        owner.setYRot(-90.0F);
        owner.zza = 1.0F;
        double x = spider.getX();
        TestGame.tick(level, 20);
        assertTrue(spider.getX() > x + 2, "x " + spider.getX());
        assertEquals(0.5, spider.getZ(), 0.01);
        assertEquals(-90.0F, spider.getYRot());
    }

    @Test
    void castWithWildPowerTheSpiderComesUpgradedBiggerStrongerAndWeakeningWhatItBites() {
        // Boots the game so that the registries exist before they are read.
        TestGame.boot();
        // Players wear no curios in the stand-in host, so a lich wears Goety's wild robe, under its id.
        ResourceLocation robeId = ResourceLocation.fromNamespaceAndPath("goety", "wild_robe");
        // The robe is registered only when the id is absent, so running the test again in the same
        // process reuses the existing item.
        Item robe = BuiltInRegistries.ITEM.containsKey(robeId) ? BuiltInRegistries.ITEM.get(robeId)
                : Registry.register(BuiltInRegistries.ITEM, robeId, new Item(new Item.Properties()));
        for (boolean wild : new boolean[] {false, true}) {
            ServerLevel level = TestGame.newLevel();
            LichServant caster = ModEntityType.LICH_SERVANT.get().create(level);
            caster.moveTo(0.5, 64, 0.5);
            level.addFreshEntity(caster);
            if (wild) {
                // In the wild case the robe goes into slot 0 of the lich's body curios.
                caster.getCuriosItemHandler().getCurios().get("body").getStacks().setStackInSlot(0, new ItemStack(robe));
            }
            // Casts the spell directly on the server level with an empty item stack; the spider it
            // summons is then found by scanning the level.
            new KingSpiderSpell().SpellResult(level, caster, ItemStack.EMPTY, new SpellStat(0, 1, 0, 0, 0, 0));
            KingSpiderServant spider = level.getAllEntities().stream().filter(KingSpiderServant.class::isInstance)
                    .map(KingSpiderServant.class::cast).findFirst().orElseThrow();
            ServerPlayer victim = TestGame.newPlayer(level, "victim", 5, 64, 5);

            assertSame(caster, spider.getTrueOwner());
            assertEquals(wild, spider.isUpgraded());
            // Upgrading adds 10 to the configured health; for example, a base of 60 becomes 70,
            // and the spider starts at full health.
            double health = ModConfig.get(ModConfig.COMMON.KING_SPIDER_SERVANT_HEALTH) + (wild ? 10 : 0);
            assertEquals(health, spider.getMaxHealth());
            assertEquals(health, spider.getHealth());
            // The width of 1.6 is scaled by 1.2 when upgraded, giving 1.92.
            assertEquals(1.6F * (wild ? 1.2F : 1.0F), spider.getBbWidth(), 1.0E-4F);
            assertTrue(spider.doHurtTarget(victim));
            // Only the upgraded spider's bite inflicts Weakness.
            assertEquals(wild, victim.hasEffect(MobEffects.WEAKNESS));
        }
    }
}
