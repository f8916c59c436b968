/*
 * Checks two spells that act on the world around a target. Sorrow must create one tear controller
 * 10 blocks above the targeted enemy; the controller's tears must appear within 10 ticks and,
 * within 70, hurt the enemy but not the caster. Thorn must grow a thorn block under the creature
 * the caster aims at and nowhere else. With a wild staff, thorns must grow under every nearby
 * creature except players.
 */
package com.jaldatix.goetytwilight.common.magic.spells;

import static com.jaldatix.goetytwilight.common.magic.spells.Casting.*;
import static com.jaldatix.goetytwilight.core.registry.ModItems.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.items.ModItems;
import com.jaldatix.goetytwilight.TestGame;
import com.jaldatix.goetytwilight.common.entities.projectile.SorrowTearControllerEntity;
import com.jaldatix.goetytwilight.common.entities.projectile.SorrowTearEntity;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.MinotaurServant;
import com.jaldatix.goetytwilight.core.registry.ModBlocks;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.Test;

class WorldSpellsTest {
    /** Whether a thorn block grew in the column under the entity, at floor height. */
    private static boolean thornsAt(Entity entity) {
        // Looks at y 64, the floor height every test entity stands at, in the cell holding the
        // entity's x and z.
        return entity.level().getBlockState(BlockPos.containing(entity.getX(), 64, entity.getZ())).is(ModBlocks.THORN_BLOCK.get());
    }

    /**
     * No owner is set, so the mob is no one's servant; without AI it stays where it is placed.
     */
    private static MinotaurServant wildMob(ServerLevel level, double x, double z) {
        MinotaurServant mob = new MinotaurServant(ModEntityType.MINOTAUR_SERVANT.get(), level);
        mob.setNoAi(true);
        mob.moveTo(x, 64, z);
        level.addFreshEntity(mob);
        return mob;
    }

    @Test
    void sorrowRainsTearsAroundItsTargetThatHurtAllButItsCaster() {
        ServerLevel level = arena();
        ServerPlayer caster = caster(level, SORROW_FOCUS.get(), null);
        ServerPlayer enemy = TestGame.newPlayer(level, "enemy", 0.5, 64, 4.5);
        land(caster);

        List<SorrowTearControllerEntity> controllers = all(level, SorrowTearControllerEntity.class);
        assertEquals(1, controllers.size());
        // Exact equality: the controller must sit straight above the enemy, 10 blocks up.
        assertEquals(enemy.position().add(0, 10, 0), controllers.get(0).position());
        // Ten ticks after the cast, the controller must already have released tears.
        TestGame.tick(level, 10);
        assertFalse(all(level, SorrowTearEntity.class).isEmpty());
        TestGame.tick(level, 60);
        assertTrue(enemy.getHealth() < enemy.getMaxHealth());
        // The caster takes no damage from its own rain of tears.
        assertEquals(caster.getMaxHealth(), caster.getHealth());
    }

    @Test
    void thornsGrowAtTheCreatureTheCasterAimsAt() {
        ServerLevel level = arena();
        ServerPlayer caster = caster(level, THORN_FOCUS.get(), null);
        // The enemy stands straight ahead along z, while the mob is off to the side at x 6.5.
        ServerPlayer enemy = TestGame.newPlayer(level, "enemy", 0.5, 64, 8.5);
        MinotaurServant aside = wildMob(level, 6.5, 0.5);
        land(caster);

        assertTrue(thornsAt(enemy));
        assertFalse(thornsAt(aside));
    }

    @Test
    void aWildStaffGrowsThornsAtEveryCreatureAroundButPlayers() {
        ServerLevel level = arena();
        ServerPlayer caster = caster(level, THORN_FOCUS.get(), ModItems.WILD_STAFF.get());
        ServerPlayer enemy = TestGame.newPlayer(level, "enemy", 0.5, 64, 8.5);
        // Two mobs at different spots, to show the wild staff reaches more than one creature.
        List<MinotaurServant> mobs = List.of(wildMob(level, 6.5, 0.5), wildMob(level, -6.5, -6.5));
        land(caster);

        mobs.forEach(mob -> assertTrue(thornsAt(mob)));
        // Players are skipped even though the enemy stands where the plain focus would aim.
        assertFalse(thornsAt(enemy));
    }
}
