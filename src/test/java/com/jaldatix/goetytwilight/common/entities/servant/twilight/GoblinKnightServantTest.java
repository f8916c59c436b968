/*
 * Checks the goblin knight pair. A lower knight picks up an upper knight that shares its owner and
 * carries it as a rider, and the rider's heavy spear strike deals exactly its attack damage while
 * the mount stands still. A second test covers how the rider's shield and the mount's armour take
 * blows depending on their direction. upper spawns the upper knight with the lower knight owner's
 * spawn egg, so both share one owner.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetytwilight.TestGame;
import com.jaldatix.goetytwilight.core.registry.ModSpawnEggs;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class GoblinKnightServantTest {
    /**
     * Uses the upper knight egg for the lower knight's owner at (x, 64, 0) and returns the first
     * entity spawned; the cast fails if that entity is not an upper knight.
     */
    private static UpperGoblinKnightServant upper(LowerGoblinKnightServant lower, int x) {
        return (UpperGoblinKnightServant) Servants.useEgg((ServerPlayer) lower.getTrueOwner(),
                new ItemStack(ModSpawnEggs.UPPER_GOBLIN_KNIGHT_SERVANT_SPAWN_EGG.get()), new BlockPos(x, 64, 0)).get(0);
    }

    @Test
    void theLowerKnightTakesUpItsOwnersUpperKnightAndStrikesThroughItsHeavySpear() {
        LowerGoblinKnightServant lower = Servants.hatch(ModSpawnEggs.LOWER_GOBLIN_KNIGHT_SERVANT_SPAWN_EGG);
        ServerLevel level = (ServerLevel) lower.level();
        UpperGoblinKnightServant upper = upper(lower, 9);
        // Allows up to 200 ticks for the upper knight, spawned 9 blocks east, to be taken up as a
        // passenger.
        for (int i = 0; i < 200 && !upper.isPassenger(); i++) {
            TestGame.tick(level, 1);
        }
        assertSame(lower, upper.getVehicle());

        // The enemy stands 1.8 blocks east of the mount, on the same z.
        ServerPlayer enemy = TestGame.newPlayer(level, "enemy", lower.getX() + 1.8, 64, lower.getZ());
        lower.setTarget(enemy);
        Vec3 stand = null;
        for (int i = 0; i < 200 && enemy.getHealth() == enemy.getMaxHealth(); i++) {
            TestGame.tick(level, 1);
            // While the spear timer is above 0 and below HEAVY_SPEAR_TIME - 2, the mount's
            // position must stay at the spot recorded on the first such tick.
            if (upper.getHeavySpearTimer() > 0 && upper.getHeavySpearTimer() < UpperGoblinKnightServant.HEAVY_SPEAR_TIME - 2) {
                stand = stand == null ? lower.position() : stand;
                assertEquals(stand, lower.position());
            }
        }
        assertSame(upper, enemy.getLastHurtByMob());
        // The health lost equals exactly the upper knight's attack damage, so the spear strike is
        // the only hit that landed.
        assertEquals(enemy.getMaxHealth() - upper.getAttributeValue(Attributes.ATTACK_DAMAGE), enemy.getHealth(), 1.0E-4);
    }

    @Test
    void theRidersShieldTakesLightBlowsFromTheFrontAndABlowFromBehindBreaksTheArmour() {
        LowerGoblinKnightServant lower = Servants.hatch(ModSpawnEggs.LOWER_GOBLIN_KNIGHT_SERVANT_SPAWN_EGG);
        UpperGoblinKnightServant upper = upper(lower, 6);
        upper.startRiding(lower);
        // With body yaw 0 the mount faces +z, which the test relies on to put front ahead of it
        // and back behind it.
        lower.yBodyRot = 0.0F;
        ServerPlayer front = TestGame.newPlayer((ServerLevel) lower.level(), "front", lower.getX(), 64, 4);
        ServerPlayer back = TestGame.newPlayer((ServerLevel) lower.level(), "back", lower.getX(), 64, -4);
        float health = lower.getHealth();
        double armour = lower.getAttributeValue(Attributes.ARMOR);

        // A light blow of 4 from the front returns false and leaves the mount's health, shield and
        // armour unchanged.
        assertFalse(lower.hurt(lower.damageSources().playerAttack(front), 4));
        assertEquals(health, lower.getHealth());
        assertTrue(upper.hasShield() && lower.hasArmor());
        // A blow from behind lands, strips the armour and leaves the shield whole.
        assertTrue(lower.hurt(lower.damageSources().playerAttack(back), 4));
        assertFalse(lower.hasArmor());
        assertTrue(lower.getHealth() < health);
        assertTrue(upper.hasShield());
        // A heavy blow of 12 from the front gets through and breaks the shield.
        assertTrue(lower.hurt(lower.damageSources().playerAttack(front), 12));
        assertFalse(upper.hasShield());
        // With both the armour and the shield gone, the armour attribute is 17 lower than at the
        // start.
        assertEquals(armour - 17, lower.getAttributeValue(Attributes.ARMOR));
    }
}
