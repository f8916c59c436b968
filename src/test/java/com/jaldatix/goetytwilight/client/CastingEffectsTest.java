package com.jaldatix.goetytwilight.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.items.handler.SoulUsingItemHandler;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.jaldatix.goetytwilight.TestGame;
import com.jaldatix.goetytwilight.core.registry.ModItems;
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
        mc.player = null;
        mc.level = null;
    }

    /** One frame of the client's level drawing: what was drawn after the weather, as texture and vertex count. */
    private List<String> frame(RenderLevelStageEvent.Stage stage, Camera camera) {
        BufferUploader.reset();
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        int before = buffers.drawn().size();
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), new Matrix4f(), DeltaTracker.ZERO, camera));
        List<String> drawn = new ArrayList<>(BufferUploader.drawn().stream().map(d -> d.texture() + " " + d.vertexCount()).toList());
        buffers.drawn().subList(before, buffers.drawn().size()).forEach(m -> drawn.add(m.getKey() + " " + m.getValue().drawState().vertexCount()));
        return drawn;
    }

    @Test
    void nearbyClientDrawsACastersSpellEffectUntilTheStopPacket() {
        ServerLevel level = TestGame.newLevel();
        ServerPlayer caster = TestGame.newPlayer(level, "caster", 0.5, 64, 0.5);
        Map<Item, String> effects = Map.of(ModItems.ACID_RAIN_FOCUS.get(), "twilightforest:textures/environment/bigrain.png 4220",
                ModItems.SEAL_FOCUS.get(), "twilightforest:textures/environment/sparkles.png 8320",
                ModItems.WARD_FOCUS.get(), "twilightforest:textures/environment/blizzard.png 1764",
                ModItems.TIME_CLOCK_FOCUS.get(), "entity_translucent[twilightforest:textures/environment/sparkles.png] 2048");
        effects.forEach((focus, effect) -> {
            TestGame.giveWand(caster, focus);
            // A frost staff, so that the ward is an ice storm.
            ItemStack staff = new ItemStack(new DarkWand(SpellType.FROST));
            SoulUsingItemHandler.get(staff).insertItem(new ItemStack(focus));
            caster.setItemInHand(InteractionHand.MAIN_HAND, staff);
            Camera camera = client(caster, staff);
            assertEquals(List.of(), frame(RenderLevelStageEvent.Stage.AFTER_WEATHER, camera));

            TestGame.cast(caster, 5);
            assertEquals(List.of(effect), frame(RenderLevelStageEvent.Stage.AFTER_WEATHER, camera));
            assertEquals(List.of(), frame(RenderLevelStageEvent.Stage.AFTER_LEVEL, camera));
            caster.releaseUsingItem();
            assertEquals(List.of(), frame(RenderLevelStageEvent.Stage.AFTER_WEATHER, camera));
        });
    }

    /** The client's level with its copy of the caster, using the staff as the server's caster does; the camera at its eyes. */
    private Camera client(Player caster, ItemStack staff) {
        ClientLevel client = new ClientLevel(Level.OVERWORLD, 1L);
        Player copy = new Player(client, "caster") {};
        copy.setUUID(caster.getUUID());
        copy.moveTo(caster.getX(), caster.getY(), caster.getZ());
        copy.setItemInHand(InteractionHand.MAIN_HAND, staff.copy());
        copy.startUsingItem(InteractionHand.MAIN_HAND);
        client.addFreshEntity(copy);
        mc.level = client;
        mc.player = copy;
        Camera camera = new Camera();
        camera.setup(client, copy, false, false, 0.0F);
        return camera;
    }
}
