/*
 * Checks two servants that rush a target: the minotaur charges and throws its target back, and the
 * pinch beetle holds its target in its jaws as a passenger at a fixed offset. Both tests hatch a
 * servant, use enemyAhead to give it a player target 10 blocks along +z, and then tick through
 * untilHurt until that player loses health.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetytwilight.TestGame;
import com.jaldatix.goetytwilight.core.registry.ModSpawnEggs;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.Test;

class ChargingServantsTest {
    /**
     * Places the player at y 64, 10 blocks along +z from the mob, and makes it the mob's target.
     */
    private static ServerPlayer enemyAhead(Mob mob) {
        ServerPlayer enemy = TestGame.newPlayer((ServerLevel) mob.level(), "enemy", mob.getX(), 64, mob.getZ() + 10);
        mob.setTarget(enemy);
        return enemy;
    }

    /**
     * Ticks one step at a time until the enemy is below full health or 200 ticks have passed; it
     * never fails by itself, so callers make their own assertions afterwards.
     */
    private static void untilHurt(ServerPlayer enemy) {
        for (int i = 0; i < 200 && enemy.getHealth() == enemy.getMaxHealth(); i++) {
            TestGame.tick((ServerLevel) enemy.level(), 1);
        }
    }

    @Test
    void theMinotaurChargesItsTargetAndThrowsItBack() {
        MinotaurServant minotaur = Servants.hatch(ModSpawnEggs.MINOTAUR_SERVANT_SPAWN_EGG);
        // The enemy backs off as the minotaur walks up, until the minotaur charges.
        ServerPlayer enemy = enemyAhead(minotaur);
        for (int i = 0; i < 400 && !minotaur.isCharging(); i++) {
            // The enemy is moved back before each tick, so the gap is still 10 blocks when the
            // minotaur takes its step.
            enemy.moveTo(minotaur.getX(), 64, minotaur.getZ() + 10);
            TestGame.tick((ServerLevel) minotaur.level(), 1);
        }
        assertTrue(minotaur.isCharging());
        untilHurt(enemy);
        assertSame(minotaur, enemy.getLastHurtByMob());
        // The throw sends the enemy away along +z faster than 0.5 and upward faster than 0.3
        // blocks per tick.
        assertTrue(enemy.getDeltaMovement().z > 0.5 && enemy.getDeltaMovement().y > 0.3, enemy.getDeltaMovement().toString());
    }

    @Test
    void thePinchBeetleClampsItsTargetInItsJaws() {
        PinchBeetleServant beetle = Servants.hatch(ModSpawnEggs.PINCH_BEETLE_SERVANT_SPAWN_EGG);
        ServerPlayer enemy = enemyAhead(beetle);
        untilHurt(enemy);
        assertSame(beetle, enemy.getVehicle());
        // One more tick lets the beetle place its passenger after the bite.
        TestGame.tick((ServerLevel) beetle.level(), 1);
        // Converts the beetle's yaw to radians; the passenger sits 0.75 blocks ahead along the
        // facing and 0.65 above the beetle, so yaw 0 gives offsets of 0 on x and +0.75 on z.
        float yaw = beetle.getYRot() * (float) Math.PI / 180;
        assertEquals(beetle.getX() - Math.sin(yaw) * 0.75, enemy.getX(), 1.0E-4);
        assertEquals(beetle.getZ() + Math.cos(yaw) * 0.75, enemy.getZ(), 1.0E-4);
        assertEquals(beetle.getY() + 0.65, enemy.getY(), 1.0E-4);
    }
}
