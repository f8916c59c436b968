/*
 * Tests the client-side casting effects of the acid rain, seal, ward and time clock foci. Each
 * test runs a server cast through TestGame, builds a client level holding a copy of the caster
 * using the same staff, and posts RenderLevelStageEvent to capture what was drawn. frame merges
 * direct uploads recorded by BufferUploader with batched draws from the main buffer source into
 * "texture vertexCount" strings. mc.level and mc.player belong to the single Minecraft instance,
 * so each test clears them afterwards.
 */
package com.jaldatix.goetytwilight.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.items.handler.SoulUsingItemHandler;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.jaldatix.goetytwilight.TestGame;
import com.jaldatix.goetytwilight.core.registry.ModItems;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.joml.Matrix4f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CastingEffectsTest {
    private final Minecraft mc = Minecraft.getInstance();

    @AfterEach
    void leave() {
        // Without this reset, a later test would draw with the previous test's level and player.
        mc.player = null;
        mc.level = null;
    }

    /** One frame of the client's level drawing: what was drawn after the weather, as texture and vertex count. */
    private List<String> frame(RenderLevelStageEvent.Stage stage, Camera camera) {
        // Clears earlier uploads so that only this frame's direct draws are listed.
        BufferUploader.reset();
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        // The buffer source's drawn list keeps growing across frames, so only the entries after
        // this count belong to this frame.
        int before = buffers.drawn().size();
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), new Matrix4f(), DeltaTracker.ZERO, camera));
        List<String> drawn = new ArrayList<>(BufferUploader.drawn().stream().map(d -> d.texture() + " " + d.vertexCount()).toList());
        // Batched draws use the same "key vertexCount" form as direct uploads, so one expected
        // string can match either kind, as the time clock's render-type entry does.
        buffers.drawn().subList(before, buffers.drawn().size()).forEach(m -> drawn.add(m.getKey() + " " + m.getValue().drawState().vertexCount()));
        return drawn;
    }

    @Test
    void nearbyClientDrawsACastersSpellEffectUntilTheStopPacket() {
        ServerLevel level = TestGame.newLevel();
        ServerPlayer caster = TestGame.newPlayer(level, "caster", 0.5, 64, 0.5);
        // Map.of gives no fixed order, but each pass builds its own staff, client and camera, so
        // order does not change the results.
        Map<Item, String> effects = Map.of(ModItems.ACID_RAIN_FOCUS.get(), "twilightforest:textures/environment/bigrain.png 4096",
                ModItems.SEAL_FOCUS.get(), "twilightforest:textures/environment/sparkles.png 4096",
                ModItems.WARD_FOCUS.get(), "twilightforest:textures/environment/blizzard.png 1764",
                ModItems.TIME_CLOCK_FOCUS.get(), "entity_translucent[twilightforest:textures/environment/sparkles.png] 2048");
        effects.forEach((focus, effect) -> {
            ItemStack staff = frostStaff(caster, focus);
            Camera camera = client(caster, staff);
            // The client copy is already using the staff here, yet nothing is drawn, so local item
            // use alone must not start the effect.
            assertEquals(List.of(), frame(RenderLevelStageEvent.Stage.AFTER_WEATHER, camera));

            TestGame.cast(caster, 5);
            assertEquals(List.of(effect), frame(RenderLevelStageEvent.Stage.AFTER_WEATHER, camera));
            // The effect belongs to the AFTER_WEATHER stage only; the same frame at AFTER_LEVEL
            // must stay empty.
            assertEquals(List.of(), frame(RenderLevelStageEvent.Stage.AFTER_LEVEL, camera));
            // Ending the use on the server must clear the effect by the next frame.
            caster.releaseUsingItem();
            assertEquals(List.of(), frame(RenderLevelStageEvent.Stage.AFTER_WEATHER, camera));
        });
    }

    @Test
    void sealColumnsAroundTheCasterFaceIt() {
        ServerPlayer caster = TestGame.newPlayer(TestGame.newLevel(), "caster", 0.5, 64, 0.5);
        ItemStack staff = frostStaff(caster, ModItems.SEAL_FOCUS.get());
        Camera camera = client(caster, staff);
        TestGame.cast(caster, 5);
        frame(RenderLevelStageEvent.Stage.AFTER_WEATHER, camera);
        // The seal's vertices are read four at a time as quads; a and b are the first two corners
        // of each quad.
        List<BufferBuilder.Vertex> drawn = BufferUploader.drawn().get(0).vertices();
        // The camera is over the caster, so a column's top edge runs across the line from the camera to its middle.
        for (int i = 0; i < drawn.size(); i += 4) {
            BufferBuilder.Vertex a = drawn.get(i), b = drawn.get(i + 1);
            if (!Float.isNaN(a.x)) {
                // The expression equals (b.x²+b.z²)−(a.x²+a.z²), so zero means both corners are
                // equally far from the x-z origin. For example, a=(1,−1) and b=(1,1) give 2·0 +
                // 0·2 = 0.
                assertEquals(0.0, (a.x + b.x) * (b.x - a.x) + (a.z + b.z) * (b.z - a.z), 1.0E-3, "column at " + (a.x + b.x) / 2 + ", " + (a.z + b.z) / 2);
            }
        }
        caster.releaseUsingItem();
    }

    @Test
    void casterFarBelowTheSurfaceDrawsNoSpellEffect() {
        // The caster stands at y −100; the time clock focus is not part of this check.
        ServerPlayer caster = TestGame.newPlayer(TestGame.newLevel(), "caster", 0.5, -100, 0.5);
        for (Item focus : List.of(ModItems.ACID_RAIN_FOCUS.get(), ModItems.SEAL_FOCUS.get(), ModItems.WARD_FOCUS.get())) {
            ItemStack staff = frostStaff(caster, focus);
            Camera camera = client(caster, staff);
            TestGame.cast(caster, 5);
            assertEquals(List.of(), frame(RenderLevelStageEvent.Stage.AFTER_WEATHER, camera), focus.toString());
            // An effect that draws nothing must also leave blending switched off.
            assertFalse(RenderSystem.isBlendEnabled());
            caster.releaseUsingItem();
        }
    }

    /** A frost staff holding the focus in the caster's hand, with souls to pay for it; a ward cast from it is an ice storm. */
    private static ItemStack frostStaff(ServerPlayer caster, Item focus) {
        // giveWand is called for the soul balance it sets; the dark wand it puts in the hand is
        // replaced two lines down.
        TestGame.giveWand(caster, focus);
        ItemStack staff = new ItemStack(new DarkWand(SpellType.FROST));
        SoulUsingItemHandler.get(staff).insertItem(new ItemStack(focus));
        caster.setItemInHand(InteractionHand.MAIN_HAND, staff);
        return staff;
    }

    /** The client's level with its copy of the caster, using the staff as the server's caster does; the camera at its eyes. */
    private Camera client(Player caster, ItemStack staff) {
        ClientLevel client = new ClientLevel(Level.OVERWORLD, 1L);
        // The copy takes the server caster's UUID and position so that both sides name the same
        // player at the same spot.
        Player copy = new Player(client, "caster") {};
        copy.setUUID(caster.getUUID());
        copy.moveTo(caster.getX(), caster.getY(), caster.getZ());
        // A copy of the staff keeps the client's stack separate from the server caster's.
        copy.setItemInHand(InteractionHand.MAIN_HAND, staff.copy());
        copy.startUsingItem(InteractionHand.MAIN_HAND);
        client.addFreshEntity(copy);
        mc.level = client;
        mc.player = copy;
        Camera camera = new Camera();
        // The camera follows the copy in first person at partial tick 0, so it sits at the
        // caster's eyes.
        camera.setup(client, copy, false, false, 0.0F);
        return camera;
    }
}
