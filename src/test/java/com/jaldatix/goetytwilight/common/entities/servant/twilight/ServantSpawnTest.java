/*
 * Checks that the mod's servant entity types and spawn eggs match one for one, apart from the Snow
 * Queen's ice shield. Each egg, used by a player in a fresh level, must hatch exactly one servant
 * of its type, owned by that player, centred on the block used and at full health. Maximum health
 * comes from the common config for every servant but the maze slime, whose health follows its
 * size. The ice shields are checked separately, as parts that exist only through a Snow Queen.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.entities.IOwned;
import com.jaldatix.goetytwilight.TestGame;
import com.jaldatix.goetytwilight.config.ModConfig;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;
import com.jaldatix.goetytwilight.core.registry.ModSpawnEggs;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.ModConfigSpec;
import org.junit.jupiter.api.Test;

class ServantSpawnTest {
    @Test
    @SuppressWarnings("unchecked")
    void everyServantTypeHatchesFromItsEggOwnedByThePlayerWithItsConfiguredAttributes() throws ReflectiveOperationException {
        TestGame.boot();
        // Registry ids are compared as bare paths: skeleton_druid_servant pairs with the egg
        // skeleton_druid_servant_spawn_egg once that suffix is stripped.
        Set<String> servants = ModEntityType.ENTITY_TYPE.getEntries().stream().map(h -> h.getId().getPath())
                .filter(id -> id.endsWith("_servant")).collect(Collectors.toSet());
        Set<String> eggs = ModSpawnEggs.ITEMS.getEntries().stream().map(h -> h.getId().getPath().replace("_spawn_egg", ""))
                .collect(Collectors.toSet());
        assertEquals(34, servants.size());
        // The ice shield has no egg of its own, so it is taken out before the two sets must be
        // equal.
        servants.remove("snow_queen_ice_shield_servant");
        assertEquals(servants, eggs);

        for (String id : eggs) {
            // A new level and owner for each egg keeps one servant's spawn from showing up in the
            // next one's entity diff.
            ServerLevel level = TestGame.newLevel();
            ServerPlayer player = TestGame.newPlayer(level, "owner", 0.5, 64, 0.5);
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath("goetytwilight", id));
            ItemStack egg = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("goetytwilight", id + "_spawn_egg")));
            List<Entity> spawned = Servants.useEgg(player, egg, new BlockPos(3, 64, 0));

            assertEquals(1, spawned.size(), id);
            LivingEntity servant = (LivingEntity) spawned.get(0);
            assertSame(type, servant.getType(), id);
            assertSame(player, ((IOwned) servant).getTrueOwner(), id);
            // Using the egg on the stone below block 3, 64, 0 puts the servant at the centre of
            // that block.
            assertEquals(new Vec3(3.5, 64, 0.5), servant.position(), id);
            // The base value of a fresh max health instance, built from the type's default
            // attributes, is the registered value, separate from what the live entity reports.
            double registered = DefaultAttributes.getSupplier((EntityType<? extends LivingEntity>) type)
                    .createInstance(a -> { }, Attributes.MAX_HEALTH).getBaseValue();
            if (servant instanceof MazeSlimeServant slime) {
                assertTrue(Set.of(1, 2, 4).contains(slime.getSize()), id);
                // A size 2 slime must have 3 * 2 * 2 = 12 maximum health.
                assertEquals(3 * slime.getSize() * slime.getSize(), servant.getMaxHealth(), id);
            } else {
                // The config field name is built from the id, so skeleton_druid_servant reads
                // SKELETON_DRUID_SERVANT_HEALTH. A servant without such a field makes getField
                // throw and fails the test.
                Object key = ModConfig.Common.class.getField(id.toUpperCase() + "_HEALTH").get(ModConfig.COMMON);
                double configured = ModConfig.get((ModConfigSpec.ConfigValue<Double>) key);
                assertEquals(configured, registered, id);
                assertEquals(configured, servant.getMaxHealth(), id);
            }
            assertEquals(servant.getMaxHealth(), servant.getHealth(), id);
        }
    }

    @Test
    void theSnowQueensIceShieldsArePartsOfHerAndTheirTypeCannotBeMadeOnItsOwn() {
        SnowQueenServant queen = Servants.hatch(ModSpawnEggs.SNOW_QUEEN_SERVANT_SPAWN_EGG);
        assertTrue(queen.iceArray.length > 0);
        for (SnowQueenIceShieldServant shield : queen.iceArray) {
            assertSame(queen, shield.getParent());
        }
        // Building the shield type on its own must throw, so a shield can only exist as part of a
        // queen.
        assertThrows(UnsupportedOperationException.class, () -> ModEntityType.SNOW_QUEEN_ICE_SHIELD_SERVANT.get().create(queen.level()));
    }
}
