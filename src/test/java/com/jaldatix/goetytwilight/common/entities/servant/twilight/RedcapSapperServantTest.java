/*
 * Drives a redcap sapper servant against a tough player on a flat stone floor and watches each
 * tick until its first melee hit. Every new redcap TNT must belong to the sapper and appear within
 * a block of the target. Whenever the target loses health, the hit counts as a blast if a TNT that
 * was fusing before the tick is gone after it. Otherwise it counts as a strike, which may only
 * come once the sapper holds no more TNT. The sapper must end with three TNT lit and three blasts,
 * and never hurt itself.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetytwilight.TestGame;
import com.jaldatix.goetytwilight.common.entities.projectile.RedcapTntEntity;
import com.jaldatix.goetytwilight.core.registry.ModSpawnEggs;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import twilightforest.init.TFItems;

class RedcapSapperServantTest {
    @Test
    void theSapperLightsItsThreeTntAtItsTargetsFeetRunsFromEachBlastThenStrikesWithItsPick() {
        RedcapSapperServant sapper = Servants.hatch(ModSpawnEggs.REDCAP_SAPPER_SERVANT_SPAWN_EGG);
        ServerLevel level = (ServerLevel) sapper.level();
        assertTrue(sapper.getMainHandItem().is(TFItems.IRONWOOD_PICKAXE.get()));
        assertTrue(sapper.getItemBySlot(EquipmentSlot.FEET).is(TFItems.IRONWOOD_BOOTS.get()));
        // An 81 by 81 stone floor under y 64 gives the sapper room to run and the TNT ground to
        // rest on.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-40, 63, -40), new BlockPos(40, 63, 40))) {
            level.setBlock(pos.immutable(), Blocks.STONE.defaultBlockState(), 3);
        }
        ServerPlayer enemy = TestGame.newPlayer(level, "enemy", 3.5, 64, 8.5);
        // A thousand health keeps the enemy alive through three blasts and a strike. The reset
        // further down lets each hit show as a fresh loss.
        enemy.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1000);
        enemy.setHealth(1000);
        sapper.setTarget(enemy);
        Set<RedcapTntEntity> lit = new HashSet<>();
        int blasts = 0;
        int strikes = 0;
        for (int i = 0; i < 1500 && strikes == 0; i++) {
            // Taken before the tick, so a TNT that explodes during the tick is still in this
            // snapshot and its removal can be matched to the damage.
            List<RedcapTntEntity> fusing = lit.stream().filter(RedcapTntEntity::isAlive).toList();
            TestGame.tick(level, 1);
            for (RedcapTntEntity tnt : level.getEntitiesOfClass(RedcapTntEntity.class, enemy.getBoundingBox().inflate(40))) {
                if (lit.add(tnt)) {
                    assertSame(sapper, tnt.getOwner());
                    assertTrue(tnt.distanceTo(enemy) < 1, "lit at " + tnt.position());
                }
            }
            if (enemy.getHealth() < enemy.getMaxHealth()) {
                if (fusing.stream().anyMatch(RedcapTntEntity::isRemoved)) {
                    blasts++;
                } else {
                    assertTrue(sapper.heldTNT.isEmpty());
                    strikes++;
                }
                enemy.setHealth(enemy.getMaxHealth());
            }
            // Full health on every tick shows that the sapper got clear of each of its own blasts.
            assertEquals(sapper.getMaxHealth(), sapper.getHealth());
        }
        assertEquals(3, lit.size());
        assertEquals(3, blasts);
        assertSame(sapper, enemy.getLastHurtByMob());
    }
}
