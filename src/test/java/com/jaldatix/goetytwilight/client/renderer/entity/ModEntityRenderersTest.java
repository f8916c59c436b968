/*
 * Checks the client renderers of every entity type the mod registers, with the Jappa pack switched
 * off and then on. pack sets the pack flag and reloads resources; each test loops over both states
 * and the after-each hook switches the pack back off. draw renders an entity at the origin and
 * collects vertex positions per render type. Tests compare those positions as counts, extents,
 * centres or whole-map equality. Parts are looked up through the Twilight Forest dispatcher,
 * everything else through the game's.
 */
package com.jaldatix.goetytwilight.client.renderer.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.TestGame;
import com.jaldatix.goetytwilight.client.renderer.entity.twilight.TFEntityRendererDispatcher;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.MinoshroomServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.SnowQueenIceShieldServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.SnowQueenServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.TFPart;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.neoforged.neoforge.registries.DeferredHolder;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import twilightforest.TwilightForestMod;
import twilightforest.client.JappaPackReloadListener;

class ModEntityRenderersTest {
    /**
     * One server level shared by the class. Entities created in it here are only rendered, never
     * added.
     */
    private static final ServerLevel LEVEL = TestGame.newLevel();
    /**
     * Off first and then on, so each test checks the default renderers before the pack's.
     */
    private static final boolean[] PACK_STATES = {false, true};

    @AfterEach
    void packOff() {
        // Restores the default so later tests start with the pack off.
        pack(false);
    }

    /** Turns the Jappa pack on or off and reloads resources, which rebuilds the renderers. */
    private static void pack(boolean loaded) {
        JappaPackReloadListener.INSTANCE.setJappaPackLoaded(loaded);
        // The flag is set before the reload so the rebuilt renderers read the new state.
        Minecraft.getInstance().reloadResourcePacks();
    }

    private static Entity entity(DeferredHolder<EntityType<?>, ? extends EntityType<?>> type) {
        // The shield type is not created directly. The entity drawn is slot 0 of a freshly made
        // queen's ice array.
        if (type == ModEntityType.SNOW_QUEEN_ICE_SHIELD_SERVANT) {
            return ModEntityType.SNOW_QUEEN_SERVANT.get().create(LEVEL).iceArray[0];
        }
        return type.get().create(LEVEL);
    }

    /** A part is drawn by the renderer its part names (the lookup reads no context), anything else by the game's dispatcher. */
    private static EntityRenderer<? super Entity> renderer(Entity entity) {
        EntityRenderer<? super Entity> renderer = entity instanceof TFPart
                ? TFEntityRendererDispatcher.getRenderer(entity, null)
                : Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(entity);
        // A null renderer fails with the entity type's name.
        assertNotNull(renderer, entity.getType().toString());
        return renderer;
    }

    /** Renders the entity at the origin: the x, y, z of every vertex drawn, per render type. */
    private static Map<RenderType, List<Float>> draw(Entity entity) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        // Yaw and partial tick are fixed at 0, so two draws of an unchanged entity give equal
        // vertex lists.
        renderer(entity).render(entity, 0.0F, 0.0F, new PoseStack(), buffers, 0xF000F0);
        // Flushes the batches so drawn() holds every mesh.
        buffers.endBatch();
        // LinkedHashMap keeps render types in first-drawn order.
        Map<RenderType, List<Float>> drawn = new LinkedHashMap<>();
        // Each vertex adds x, y and z in turn, so a list's size is three times its vertex count;
        // one 24-vertex cube adds 72 floats.
        buffers.drawn().forEach(mesh -> mesh.getValue().vertices().forEach(v ->
                drawn.computeIfAbsent(mesh.getKey(), t -> new ArrayList<>()).addAll(List.of(v.x, v.y, v.z))));
        return drawn;
    }

    private static float extent(Map<RenderType, List<Float>> drawn) {
        // Largest absolute coordinate on any axis, or 0 when nothing was drawn. Scaling the model
        // by 1.15 scales this by the same factor, which the upgraded test relies on.
        return drawn.values().stream().flatMap(List::stream).map(Math::abs).reduce(0.0F, Math::max);
    }

    @Test
    void everyEntityTypeGetsARendererThatDraws() {
        for (boolean jappa : PACK_STATES) {
            pack(jappa);
            for (DeferredHolder<EntityType<?>, ? extends EntityType<?>> type : ModEntityType.ENTITY_TYPE.getEntries()) {
                // A non-empty map means at least one vertex was drawn.
                assertFalse(draw(entity(type)).isEmpty(), type.getId() + ", Jappa pack " + jappa);
            }
        }
    }

    @Test
    void jappaPackSwitchesToTheNewRenderers() {
        // Under the pack these types must get a renderer whose class name starts with "New"; every
        // other type must not.
        Set<?> switched = Set.of(ModEntityType.MINOSHROOM_SERVANT, ModEntityType.SNOW_QUEEN_SERVANT, ModEntityType.MINOTAUR_SERVANT,
                ModEntityType.UPPER_GOBLIN_KNIGHT_SERVANT, ModEntityType.LOWER_GOBLIN_KNIGHT_SERVANT, ModEntityType.PINCH_BEETLE_SERVANT,
                ModEntityType.CAVE_TROLL_SERVANT, ModEntityType.BLOCK_CHAIN_GOBLIN_SERVANT, ModEntityType.KOBOLD_SERVANT,
                ModEntityType.FIRE_BEETLE_SERVANT, ModEntityType.SLIME_BEETLE_SERVANT);
        for (boolean jappa : PACK_STATES) {
            pack(jappa);
            for (DeferredHolder<EntityType<?>, ? extends EntityType<?>> type : ModEntityType.ENTITY_TYPE.getEntries()) {
                String name = renderer(entity(type)).getClass().getSimpleName();
                // Checked both ways, so with the pack off no renderer may start with "New" either.
                assertEquals(jappa && switched.contains(type), name.startsWith("New"), type.getId() + ": " + name);
            }
        }
    }

    @Test
    void minoshroomWearsItsVariantsTextureAndThreeBlocks() {
        for (boolean jappa : PACK_STATES) {
            pack(jappa);
            // One minoshroom is reused and only its variant changes between draws.
            MinoshroomServant minoshroom = ModEntityType.MINOSHROOM_SERVANT.get().create(LEVEL);
            for (MinoshroomServant.Variant variant : MinoshroomServant.Variant.values()) {
                minoshroom.setVariant(variant);
                // The RED variant uses Twilight Forest's texture. Every other variant uses the
                // mod's file named after it in lower case, with a "new_" prefix under the pack.
                ResourceLocation texture = variant == MinoshroomServant.Variant.RED ? TwilightForestMod.getModelTexture("minoshroomtaur.png")
                        : GoetyTwilight.location("textures/entity/minoshroom_servant/" + (jappa ? "new_" : "") + "minoshroom_"
                                + variant.name().toLowerCase(Locale.ROOT) + ".png");
                Map<RenderType, List<Float>> drawn = draw(minoshroom);
                // Exactly two render types: the textured body and the solid blocks.
                assertEquals(Set.of(RenderType.entityCutoutNoCull(texture), RenderType.solid()), drawn.keySet(), variant + ", Jappa " + jappa);
                // Three blocks × 24 vertices × 3 coordinates = 216 floats.
                assertEquals(3 * 24 * 3, drawn.get(RenderType.solid()).size());
            }
        }
    }

    @Test
    void upgradedServantsDrawLargerAndWithTheirOverlayUnderTheJappaPack() {
        for (boolean jappa : PACK_STATES) {
            pack(jappa);
            for (var type : List.of(ModEntityType.MINOTAUR_SERVANT, ModEntityType.CAVE_TROLL_SERVANT, ModEntityType.WINTER_WOLF_SERVANT)) {
                Summoned servant = (Summoned) type.get().create(LEVEL);
                // Extent before the upgrade, the base for the 1.15 check.
                float plain = extent(draw(servant));
                servant.setUpgraded(true);
                Map<RenderType, List<Float>> drawn = draw(servant);
                // The upgraded model must be 1.15 times as large, with a tolerance proportional to
                // size: a plain extent of 2.0 must become 2.3 within 0.0002.
                assertEquals(plain * 1.15F, extent(drawn), plain * 1e-4F, type.getId().toString());
                // Under the pack only, some render type's text must end with a texture named
                // "_upgraded.png" and the closing bracket.
                assertEquals(jappa, drawn.keySet().stream().anyMatch(t -> t.toString().endsWith("_upgraded.png]")), type.getId() + ", Jappa " + jappa);
            }
        }
    }

    @Test
    void snowQueenDrawsAnIceBlockAtEachShieldSheHas() {
        // A level of its own, because the queen must be added and ticked to fill her shields.
        ServerLevel level = TestGame.newLevel();
        SnowQueenServant queen = ModEntityType.SNOW_QUEEN_SERVANT.get().create(level);
        // A position away from the origin, so the check is on shield offsets from the queen and
        // not on absolute coordinates.
        queen.moveTo(10.0D, 64.0D, -3.0D);
        level.addFreshEntity(queen);
        TestGame.tick(level, 3);
        // Emptying slot 2 leaves five shields drawn, one block each.
        queen.iceArray[2] = null;
        for (boolean jappa : PACK_STATES) {
            pack(jappa);
            List<Float> ice = draw(queen).get(RenderType.solid());
            // Five blocks × 24 vertices × 3 coordinates.
            assertEquals(5 * 24 * 3, ice.size());
            // at walks the floats in array order and skips null shields, so the blocks must be
            // drawn in that same order.
            int at = 0;
            for (SnowQueenIceShieldServant shield : queen.iceArray) {
                if (shield != null) {
                    double[] centre = new double[3];
                    // 72 floats are one block's 24 vertices. Adding each coordinate divided by 24
                    // gives the block's centre.
                    for (int i = 0; i < 72; i++) {
                        centre[i % 3] += ice.get(at++) / 24.0D;
                    }
                    assertEquals(shield.getX() - queen.getX(), centre[0], 1e-4);
                    // The centre sits half a block above the shield's position relative to the
                    // queen.
                    assertEquals(shield.getY() - queen.getY() + 0.5D, centre[1], 1e-4);
                    assertEquals(shield.getZ() - queen.getZ(), centre[2], 1e-4);
                }
            }
        }
    }

    @Test
    void slimeBeetleTailIsDrawnTranslucentOnlyByTheJappaRenderer() {
        // The tail's render type: translucent, with Twilight Forest's slime beetle texture.
        RenderType tail = RenderType.entityTranslucent(TwilightForestMod.getModelTexture("slimebeetle.png"));
        for (boolean jappa : PACK_STATES) {
            pack(jappa);
            List<Float> drawn = draw(ModEntityType.SLIME_BEETLE_SERVANT.get().create(LEVEL)).getOrDefault(tail, List.of());
            // Two cubes' worth under the pack (2 × 24 × 3 = 144 floats) and nothing otherwise.
            assertEquals(jappa ? 2 * 24 * 3 : 0, drawn.size());
        }
    }

    @Test
    void wolfTailsFollowTheTailAngleNotTheAge() {
        for (var type : List.of(ModEntityType.MIST_WOLF_SERVANT, ModEntityType.WINTER_WOLF_SERVANT)) {
            Mob wolf = (Mob) type.get().create(LEVEL);
            Map<RenderType, List<Float>> calm = draw(wolf);
            // Changing only the age must leave the drawing unchanged.
            wolf.tickCount = 55;
            assertTrue(calm.equals(draw(wolf)), type.getId().toString());
            // Making the wolf aggressive must change the drawing, so the tail follows the wolf's
            // state rather than tickCount.
            wolf.setAggressive(true);
            assertFalse(calm.equals(draw(wolf)), type.getId().toString());
        }
    }
}
