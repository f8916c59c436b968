/*
 * Draws a scrolling rain curtain, on the client only, around players using the acid rain focus
 * item or a wand whose focus holds an AcidRainSpell. Other code registers a player with
 * addCastingPlayer and can unregister them with removeCastingPlayer; both static maps are keyed by
 * UUID and always change together. Once per frame, at the after-weather render stage, the handler
 * walks a copy of the registered players. It draws the area for each one still casting, raises
 * their counter, and unregisters anyone missing from the level or no longer casting. Column
 * geometry comes from a direction table filled once in the static block.
 */
package com.jaldatix.goetytwilight.client;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetytwilight.common.magic.spells.AcidRainSpell;
import com.jaldatix.goetytwilight.core.registry.ModItems;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

@EventBusSubscriber(value = Dist.CLIENT, modid = "goetytwilight", bus = EventBusSubscriber.Bus.GAME)
public class AcidRainRenderEvents {
    /**
     * Maps a player UUID to a counter that the render handler raises by one per frame while that
     * player keeps casting; only players with a key here are checked at all.
     */
    private static final Map<UUID, Integer> castingPlayers = new HashMap<>();
    /**
     * Holds the focus stack given at registration; drawing looks it up only for a null check, and
     * it is added and removed together with the castingPlayers entry.
     */
    private static final Map<UUID, net.minecraft.world.item.ItemStack> playerFocusStacks = new HashMap<>();
    private static final ResourceLocation ACID_RAIN_TEXTURE = ResourceLocation
            .fromNamespaceAndPath("twilightforest", "textures/environment/bigrain.png");

    /**
     * Two 32 by 32 tables, indexed as i << 5 | j for row i and column j, hold the x and z parts of
     * a unit vector perpendicular to the offset from cell (16, 16); each column's quad is laid
     * along this vector.
     */
    public static final float[] rainxs = new float[1024];
    public static final float[] rainzs = new float[1024];

    static {
        for (int i = 0; i < 32; ++i) {
            for (int j = 0; j < 32; ++j) {
                // Example: i = 16 and j = 20 give offsetX 4, offsetZ 0 and length 4, so rainxs is
                // 0 and rainzs is 1, a vector along z for a cell that lies along x from the
                // centre.
                float offsetX = j - 16;
                float offsetZ = i - 16;
                float length = Mth.sqrt(offsetX * offsetX + offsetZ * offsetZ);
                rainxs[i << 5 | j] = -offsetZ / length;
                rainzs[i << 5 | j] = offsetX / length;
            }
        }
    }

    /**
     * Overwrites any earlier cast time and focus stack for the same UUID.
     */
    public static void addCastingPlayer(UUID playerUUID, int castTime, net.minecraft.world.item.ItemStack focusStack) {
        castingPlayers.put(playerUUID, castTime);
        playerFocusStacks.put(playerUUID, focusStack);
    }

    public static void removeCastingPlayer(UUID playerUUID) {
        castingPlayers.remove(playerUUID);
        playerFocusStacks.remove(playerUUID);
    }

    /**
     * Only refreshes players already registered; an unknown UUID is ignored, so this call never
     * re-adds a removed player.
     */
    public static void updateCastingTime(UUID playerUUID, int castTime) {
        if (castingPlayers.containsKey(playerUUID)) {
            castingPlayers.put(playerUUID, castTime);
        }
    }

    @SubscribeEvent
    public static void onRenderWorldLast(RenderLevelStageEvent event) {
        // The event fires for several stages each frame; only AFTER_WEATHER draws, so the curtain
        // is layered after vanilla weather.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_WEATHER) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) {
            return;
        }

        // Loads this frame's model-view matrix into RenderSystem; the camera-relative vertices
        // below depend on it.
        RenderSystem.getModelViewMatrix().set(event.getModelViewMatrix());

        // Iterate over a copy, since players are removed from the map inside the loop
        for (var entry : new HashMap<>(castingPlayers).entrySet()) {
            UUID playerUUID = entry.getKey();
            int castTime = entry.getValue();

            // A player not found in the client level, for example one out of range, is
            // unregistered further down.
            Player player = mc.level.getPlayerByUUID(playerUUID);
            if (player != null) {
                if (isCastingAcidRainSpell(player)) {
                    var focusStack = playerFocusStacks.get(playerUUID);
                    if (focusStack != null) {
                        renderAcidRainArea(player, event.getPartialTick().getGameTimeDeltaPartialTick(false),
                                event.getPoseStack(), event.getCamera());
                    }
                    // The counter advances per rendered frame, not per game tick, so its rate
                    // follows the frame rate.
                    updateCastingTime(playerUUID, castTime + 1);
                } else {
                    removeCastingPlayer(playerUUID);
                }
            } else {
                removeCastingPlayer(playerUUID);
            }
        }
    }

    /**
     * True only while an item is in use and that item is either the acid rain focus itself or a
     * wand whose focus, found by WandUtil.findFocus, is a MagicFocus holding an AcidRainSpell;
     * every other case is false.
     */
    private static boolean isCastingAcidRainSpell(Player player) {
        if (!player.isUsingItem()) {
            return false;
        }

        ItemStack usingItem = player.getUseItem();

        if (usingItem.getItem() == ModItems.ACID_RAIN_FOCUS.get()) {
            return true;
        }

        if (usingItem.getItem() instanceof IWand) {
            ItemStack focusStack = WandUtil.findFocus(player);
            if (!focusStack.isEmpty() && focusStack.getItem() instanceof MagicFocus focus) {
                if (focus.getSpell() instanceof AcidRainSpell) {
                    return true;
                }
            }
        }

        return false;
    }

    private static void renderAcidRainArea(Player player, float partialTicks, PoseStack poseStack, Camera camera) {
        // The loops cover offsets -16 to +16, a 33 by 33 square, while the direction table has
        // only 32 by 32 cells.
        int range = 16;
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        if (level == null) {
            return;
        }

        double camX = camera.getPosition().x;
        double camY = camera.getPosition().y;
        double camZ = camera.getPosition().z;
        int centerX = Mth.floor(player.getX());
        int centerY = Mth.floor(player.getY());
        int centerZ = Mth.floor(player.getZ());

        LightTexture lightmap = mc.gameRenderer.lightTexture();
        // The lightmap stays on while the quads are built and drawn so their uv2 light values take
        // effect; it is switched off after drawing.
        lightmap.turnOnLightLayer();

        Tesselator tesselator = Tesselator.getInstance();
        RenderSystem.disableCull();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();

        // Depth is written only when shader transparency is in use; otherwise these translucent
        // quads leave the depth buffer unchanged.
        RenderSystem.depthMask(Minecraft.useShaderTransparency());
        RenderSystem.setShader(GameRenderer::getParticleShader);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, ACID_RAIN_TEXTURE);

        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        // One QUADS buffer in PARTICLE format collects position, texture, colour and light per
        // vertex for every column of this player.
        BufferBuilder bufferBuilder = tesselator.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.PARTICLE);

        for (int blockZ = centerZ - range; blockZ <= centerZ + range; ++blockZ) {
            for (int blockX = centerX - range; blockX <= centerX + range; ++blockX) {
                // Maps offsets -16..15 to 0..1023: offset (-16, -16) gives 0, and (15, 15) gives
                // 31 * 32 + 31 = 1023.
                int idx = (blockZ - centerZ + 16) * 32 + blockX - centerX + 16;
                // With range 16, the row and the column at offset +16 lie outside the table and are
                // skipped.
                if (blockX - centerX >= 16 || blockZ - centerZ >= 16)
                    continue;

                double halfOffsetX = rainxs[idx] * 0.5D;
                double halfOffsetZ = rainzs[idx] * 0.5D;
                mutablePos.set(blockX, 0, blockZ);
                Biome biome = level.getBiome(mutablePos).value();
                // The column runs from the higher of centerY - 16 and the MOTION_BLOCKING surface
                // up to the higher of centerY + 16 and that surface. Example: centerY 64 with
                // surface 70 gives 70 to 80. Surface 90 gives 90 to 90, and equal ends skip the
                // column, so nothing is drawn below the surface.
                int surfaceY = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, mutablePos).getY();
                int bottomY = centerY - range;
                int topY = centerY + range;
                if (bottomY < surfaceY) {
                    bottomY = surfaceY;
                }

                if (topY < surfaceY) {
                    topY = surfaceY;
                }

                int lightY = Math.max(surfaceY, centerY);
                if (bottomY != topY) {
                    // Seeded from block coordinates only, so each column keeps the same speed
                    // factor of 3 to 4 from frame to frame.
                    Random random = new Random(
                            (long) blockX * blockX * 3121L + blockX * 45238971L ^ (long) blockZ * blockZ * 418711L
                                    + blockZ * 13761L);
                    // Wall-clock milliseconds divided by 50 step about 20 times a second; the
                    // coordinate hash staggers the columns, and & 31 keeps the result in 0..31
                    // even if the int sum wraps.
                    int timeOffset = (int) ((System.currentTimeMillis() / 50L) + blockX * blockX * 3121 + blockX * 45238971
                            + blockZ * blockZ * 418711 + blockZ * 13761) & 31;
                    // Scroll is always negative and smaller than 4 in size: timeOffset 31, partial
                    // tick 0.5 and factor 3.5 give -(31.5 / 32) * 3.5, about -3.45.
                    float scroll = -(timeOffset + partialTicks) / 32.0F * (3.0F + random.nextFloat());
                    double dx = blockX + 0.5D - player.getX();
                    double dz = blockZ + 0.5D - player.getZ();
                    // dist is the horizontal distance to the caster in units of range. Alpha is
                    // 1.0 at the caster, 0.5 at 16 blocks and 0 at about 22.6 blocks.
                    float dist = (float) Math.sqrt(dx * dx + dz * dz) / range;
                    float alpha = ((1.0F - dist * dist) * 0.5F + 0.5F) * 1.0F;
                    mutablePos.set(blockX, lightY, blockZ);
                    int light = LevelRenderer.getLightColor(level, mutablePos);

                    // The quad spans half the perpendicular vector on each side of the column
                    // centre. V runs 0.25 per block, with bottomY on the top vertices and topY on
                    // the bottom ones. The packed light value is split into its block (low) and sky (high)
                    // halves.
                    bufferBuilder.addVertex((float) (blockX - camX - halfOffsetX + 0.5D), (float) (topY - camY),
                            (float) (blockZ - camZ - halfOffsetZ + 0.5D)).setUv(0.0F, bottomY * 0.25F + scroll)
                            .setColor(1.0F, 1.0F, 1.0F, alpha).setUv2(light & '\uffff', light >> 16 & '\uffff');
                    bufferBuilder.addVertex((float) (blockX - camX + halfOffsetX + 0.5D), (float) (topY - camY),
                            (float) (blockZ - camZ + halfOffsetZ + 0.5D)).setUv(1.0F, bottomY * 0.25F + scroll)
                            .setColor(1.0F, 1.0F, 1.0F, alpha).setUv2(light & '\uffff', light >> 16 & '\uffff');
                    bufferBuilder.addVertex((float) (blockX - camX + halfOffsetX + 0.5D), (float) (bottomY - camY),
                            (float) (blockZ - camZ + halfOffsetZ + 0.5D)).setUv(1.0F, topY * 0.25F + scroll)
                            .setColor(1.0F, 1.0F, 1.0F, alpha).setUv2(light & '\uffff', light >> 16 & '\uffff');
                    bufferBuilder.addVertex((float) (blockX - camX - halfOffsetX + 0.5D), (float) (bottomY - camY),
                            (float) (blockZ - camZ - halfOffsetZ + 0.5D)).setUv(0.0F, topY * 0.25F + scroll)
                            .setColor(1.0F, 1.0F, 1.0F, alpha).setUv2(light & '\uffff', light >> 16 & '\uffff');
                }
            }
        }

        // Everything is drawn in one call after the loop, unless every column was skipped; cull,
        // blend and the light layer are then switched back.
        MeshData mesh = bufferBuilder.build();
        if (mesh != null)
            BufferUploader.drawWithShader(mesh);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        lightmap.turnOffLightLayer();
    }
}
