/*
 * Draws a time field effect around players who are casting a time spell, as seen by the local
 * client. Callers register a player with addCastingPlayer, which stores a counter and a focus
 * stack in two maps keyed by the same UUID. The world render handler then walks those entries each
 * frame, draws the field for players still casting, and drops both map entries once a player
 * leaves the level or stops casting.
 */
package com.jaldatix.goetytwilight.client;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetytwilight.client.renderer.TimeFieldRenderer;
import com.jaldatix.goetytwilight.common.magic.spells.TimeBombSpell;
import com.jaldatix.goetytwilight.core.registry.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

@EventBusSubscriber(value = Dist.CLIENT, bus = EventBusSubscriber.Bus.GAME, modid = "goetytwilight")
public class TimeFieldRenderEvents {
    /**
     * Per-player counter that starts at the caller's value and rises by one each rendered frame
     * while casting; it is stored here but not passed to the renderer.
     */
    private static final Map<UUID, Integer> castingPlayers = new HashMap<>();
    private static final Map<UUID, ItemStack> playerFocusStacks = new HashMap<>();
    
    /**
     * Calling again for the same player replaces both the counter and the focus stack.
     */
    public static void addCastingPlayer(UUID playerUUID, int castTime, ItemStack focusStack) {
        castingPlayers.put(playerUUID, castTime);
        playerFocusStacks.put(playerUUID, focusStack);
    }
    
    public static void removeCastingPlayer(UUID playerUUID) {
        castingPlayers.remove(playerUUID);
        playerFocusStacks.remove(playerUUID);
    }
    
    /**
     * Only overwrites an existing key, so it never adds a player, and inside the render loop it
     * does not structurally change the map being iterated.
     */
    public static void updateCastingTime(UUID playerUUID, int castTime) {
        if (castingPlayers.containsKey(playerUUID)) {
            castingPlayers.put(playerUUID, castTime);
        }
    }
    
    @SubscribeEvent
    public static void onRenderWorldLast(RenderLevelStageEvent event) {
        // The event fires for several render stages each frame; filtering to one stage draws the
        // fields once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_WEATHER) return;
        
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;
        
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource bufferSource = mc.renderBuffers().bufferSource();
        float partialTicks = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        
        // Entries are removed through the iterator so the map can change while it is walked
        Iterator<Map.Entry<UUID, Integer>> iterator = castingPlayers.entrySet().iterator();
        while (iterator.hasNext()) {
            var entry = iterator.next();
            UUID playerUUID = entry.getKey();
            int castTime = entry.getValue();
            
            Player player = mc.level.getPlayerByUUID(playerUUID);
            if (player != null) {
                if (isCastingTimeSpell(player)) {
                    ItemStack focusStack = playerFocusStacks.get(playerUUID);
                    // A missing stack skips drawing for this frame, but the entry stays and its
                    // counter still advances.
                    if (focusStack != null) {
                        TimeFieldRenderer.renderTimeField(player, partialTicks, poseStack, bufferSource, focusStack);
                    }
                    // The counter goes up per frame, not per game tick, so a value of 5 read above
                    // is stored as 6.
                    updateCastingTime(playerUUID, castTime + 1);
                } else {
                    iterator.remove();
                    playerFocusStacks.remove(playerUUID);
                }
            } else {
                iterator.remove();
                playerFocusStacks.remove(playerUUID);
            }
        }
        
        // Flushes the buffered vertices so the fields queued above are drawn at this stage.
        bufferSource.endBatch();
    }
    
    /**
     * True only while the player is using either the time clock focus itself or a wand whose found
     * focus is a MagicFocus holding a TimeBombSpell.
     */
    private static boolean isCastingTimeSpell(Player player) {
        if (!player.isUsingItem()) {
            return false;
        }

        ItemStack usingItem = player.getUseItem();

        if (usingItem.getItem() == ModItems.TIME_CLOCK_FOCUS.get()) {
            return true;
        }

        if (usingItem.getItem() instanceof IWand) {
            ItemStack focusStack = WandUtil.findFocus(player);
            if (!focusStack.isEmpty() && focusStack.getItem() instanceof MagicFocus focus) {
                if (focus.getSpell() instanceof TimeBombSpell) {
                    return true;
                }
            }
        }

        return false;
    }
}
