/*
 * Draws a sparkle curtain around each player the client has been told is casting the seal spell,
 * in the world pass right after weather. Callers register a caster with addCastingPlayer and drop
 * one with removeCastingPlayer, and both static maps are keyed by player UUID. Each frame the
 * handler walks a copy of the caster map and drops any player who has left the level or is no
 * longer using a seal focus or a wand holding a SealSpell. For each remaining caster it adds one
 * textured quad per column around that player to a single mesh. The quads are turned by
 * precomputed tables to face the player's column, and their texture scrolls over time.
 */
package com.jaldatix.goetytwilight.client;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetytwilight.common.magic.spells.SealSpell;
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

@EventBusSubscriber(modid = "goetytwilight", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public class SealRenderEvents {

    /**
     * Frame counter per caster. It is set on add, raised by one for every rendered frame while the
     * caster is still casting, and deleted together with the caster's focus entry.
     */
    private static final Map<UUID, Integer> castingPlayers = new HashMap<>();
    /**
     * Focus stack stored alongside each caster. The renderer only checks that one is present, so a
     * caster added with a null stack stays listed but draws nothing.
     */
    private static final Map<UUID, ItemStack> playerFocusStacks = new HashMap<>();
    /**
     * Sparkle texture from the twilightforest namespace. It is bound to sampler 0 before the
     * curtain is drawn.
     */
    private static final ResourceLocation SPARKLES_TEXTURE = ResourceLocation
            .fromNamespaceAndPath("twilightforest", "textures/environment/sparkles.png");

    /**
     * Entry z<<5|x holds a unit vector at right angles to the direction from cell (16,16). For
     * x=20, z=16: offsetX=4 and offsetZ=0, so entry 532 is (-0.0, 1), a quad spanning z for a column offset
     * along x.
     */
    public static final float[] rainxs = new float[1024];
    public static final float[] rainzs = new float[1024];

    static {
        // Fills all 1024 entries once, at class load. With x and z each running 0..31, z<<5|x
        // reaches every index exactly once.
        for (int z = 0; z < 32; ++z) {
            for (int x = 0; x < 32; ++x) {
                float offsetX = x - 16;
                float offsetZ = z - 16;
                float length = Mth.sqrt(offsetX * offsetX + offsetZ * offsetZ);
                rainxs[z << 5 | x] = -offsetZ / length;
                rainzs[z << 5 | x] = offsetX / length;
            }
        }
    }

    /**
     * put replaces any earlier entry, so re-adding a listed player resets their counter to
     * castTime and swaps in the new focus stack.
     */
    public static void addCastingPlayer(UUID playerUUID, int castTime, ItemStack focusStack) {
        castingPlayers.put(playerUUID, castTime);
        playerFocusStacks.put(playerUUID, focusStack);
    }

    /**
     * Removes the player from both maps together, which keeps the two key sets matched. Removing
     * an unlisted player does nothing.
     */
    public static void removeCastingPlayer(UUID playerUUID) {
        castingPlayers.remove(playerUUID);
        playerFocusStacks.remove(playerUUID);
    }

    /**
     * Only overwrites an existing entry, so a UUID that was removed or never added is not brought
     * back.
     */
    public static void updateCastingTime(UUID playerUUID, int castTime) {
        if (castingPlayers.containsKey(playerUUID)) {
            castingPlayers.put(playerUUID, castTime);
        }
    }

    @SubscribeEvent
    public static void onRenderWorldLast(RenderLevelStageEvent event) {
        // Draws once per frame at the AFTER_WEATHER stage. Every other stage returns at once.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_WEATHER) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) {
            return;
        }

        // The vertices below are written relative to the camera position. The global model-view
        // matrix is therefore set to this stage's matrix first; otherwise the shader would use
        // whatever matrix an earlier pass left.
        RenderSystem.getModelViewMatrix().set(event.getModelViewMatrix());

        // 遍历所有正在施法的玩家（使用副本，循环中会移除条目）
        for (Map.Entry<UUID, Integer> entry : new HashMap<>(castingPlayers).entrySet()) {
            UUID playerUUID = entry.getKey();
            int castTime = entry.getValue();

            // 重新从世界中获取玩家，确保玩家对象是最新的
            Player player = mc.level.getPlayerByUUID(playerUUID);
            // A caster missing from the client level is dropped for good and must be added again
            // before it can draw.
            if (player == null) {
                removeCastingPlayer(playerUUID);
                continue;
            }

            // Casting is rechecked from the player's current use item each frame, so when the
            // player stops using the item, the entry is removed without any outside call.
            if (isCastingSealSpell(player)) {
                ItemStack focusStack = playerFocusStacks.get(playerUUID);
                if (focusStack != null) {
                    renderSealArea(player, event.getPartialTick().getGameTimeDeltaPartialTick(false), event.getPoseStack(), event.getCamera());
                }

                // castTime was read from the copy, so this stores that value plus one. The entry
                // still exists at this point, because only the null check and the else branch
                // remove entries.
                updateCastingTime(playerUUID, castTime + 1);
            } else {
                removeCastingPlayer(playerUUID);
            }
        }
    }

    private static boolean isCastingSealSpell(Player player) {
        // Only a player who is currently using an item counts; merely holding one returns false.
        if (!player.isUsingItem()) {
            return false;
        }

        ItemStack usingItem = player.getUseItem();

        if (usingItem.getItem() == ModItems.SEAL_FOCUS.get()) {
            return true;
        }

        // For a wand, the spell comes from the focus that WandUtil.findFocus locates for the
        // player. An empty stack, or a focus whose spell is not a SealSpell, falls through to
        // false.
        if (usingItem.getItem() instanceof IWand) {
            ItemStack focusStack = WandUtil.findFocus(player);
            if (!focusStack.isEmpty() && focusStack.getItem() instanceof MagicFocus focus) {
                if (focus.getSpell() instanceof SealSpell) {
                    return true;
                }
            }
        }

        return false;
    }

    private static void renderSealArea(Player player, float partialTicks, PoseStack poseStack, Camera camera) {
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;

        if (level == null) return;

        double camX = camera.getPosition().x;
        double camY = camera.getPosition().y;
        double camZ = camera.getPosition().z;

        // The column grid is centred on the block this player stands in, not on the camera, so
        // each caster's curtain follows that caster.
        int centerX = Mth.floor(player.getX());
        int centerY = Mth.floor(player.getY());
        int centerZ = Mth.floor(player.getZ());

        LightTexture lightmap = mc.gameRenderer.lightTexture();
        // The particle vertex format carries lightmap coordinates, so the light layer is switched
        // on for this draw and switched off at the end.
        lightmap.turnOnLightLayer();

        Tesselator tesselator = Tesselator.getInstance();
        // With culling off, each quad shows from both sides whatever its winding. Blending lets
        // the per-vertex alpha fade the columns.
        RenderSystem.disableCull();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        // range sets both the vertical reach and the unit for the distance fade. A column spans up
        // to range blocks above and below the player's block.
        int range = 32;
        // Depth is written only when shader transparency is in use. Otherwise the translucent
        // quads are still depth-tested but write no depth.
        RenderSystem.depthMask(Minecraft.useShaderTransparency());
        RenderSystem.setShader(GameRenderer::getParticleShader);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.setShaderTexture(0, SPARKLES_TEXTURE);

        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        // One QUADS buffer holds every column, so each column below must add exactly four
        // vertices.
        BufferBuilder bufferBuilder = tesselator.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.PARTICLE);

        for (int z = centerZ - range; z <= centerZ + range; ++z) {
            for (int x = centerX - range; x <= centerX + range; ++x) {
                // Maps a column into the 32 by 32 table around the player: offsets -16..15 on both
                // axes give 0..1023. The guard skips any column whose offsets fall outside the
                // table.
                int idx = (z - centerZ + 16) * 32 + x - centerX + 16;
                if (x - centerX < -16 || x - centerX >= 16 || z - centerZ < -16 || z - centerZ >= 16) continue;

                double offsetX = rainxs[idx] * 0.5D;
                double offsetZ = rainzs[idx] * 0.5D;

                mutablePos.set(x, 0, z);
                Biome biome = level.getBiome(mutablePos).value();
                // The height map returns the first free height above the column's motion-blocking
                // surface, so the curtain never reaches below that surface.
                int surfaceY = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, mutablePos).getY();

                int minY = centerY - range;
                int maxY = centerY + range;

                // Both ends are raised to the surface. With centerY 64 and surfaceY 70, the column
                // runs from 70 to 96. With surfaceY 100, both ends become 100 and the column is
                // skipped, because the player is more than range blocks below the surface.
                if (minY < surfaceY) minY = surfaceY;
                if (maxY < surfaceY) maxY = surfaceY;

                int lightY = Math.max(surfaceY, centerY);

                if (minY != maxY) {
                    // Seeding from the column coordinates gives each column the same random
                    // numbers every frame, so its scroll speed and brightness stay steady from
                    // frame to frame. Because ^ binds more loosely than +, the seed is the sum of
                    // the x terms XORed with the sum of the z terms.
                    Random random = new Random((long) x * x * 3121L + x * 45238971L ^ (long) z * z * 418711L + z * 13761L);
                    // Milliseconds divided by 50 advance 20 steps per second, the per-column terms
                    // stagger the phase, and & 31 keeps the step in 0..31.
                    int timeStep = (int) ((System.currentTimeMillis() / 50L + (long) x * x * 3121 + (long) x * 45238971 + (long) z * z * 418711 + (long) z * 13761)) & 31;
                    // The first random draw sets each column's speed between 3 and 4 times the
                    // step fraction. Subtracting minY * 0.5 shifts the phase by the column's
                    // bottom height.
                    float scroll = -(timeStep + partialTicks) / 32.0F * (3.0F + random.nextFloat()) - minY * 0.5F;

                    double dx = x + 0.5D - player.getX();
                    double dz = z + 0.5D - player.getZ();

                    // In the 32 by 32 table, |dx| and |dz| stay below 16.5, so dist stays below
                    // about 0.73, where the fade factor is still about 0.94. Only the corner
                    // columns dim noticeably before the random multiplier.
                    float dist = (float) Math.sqrt(dx * dx + dz * dz) / range;
                    // Fades with horizontal distance from the caster, measured in units of range.
                    // At 0.5 the factor is min(1.5, 1) = 1, and at 0.8 it is 0.72, before the
                    // per-column random multiplier.
                    float alpha = Math.min((1.0F - dist * dist) * 2.0F, 1.0F) * random.nextFloat();

                    mutablePos.set(x, lightY, z);
                    // 全亮光照
                    int light = LightTexture.FULL_BRIGHT;
                    // FULL_BRIGHT splits into 240 for both block light and sky light.
                    int lightU = light >> 16 & '\uffff';
                    int lightV = light & '\uffff';

                    // Vertices go top-left, top-right, bottom-right, bottom-left, each half a
                    // block either side of the column centre (x+0.5, z+0.5). v advances 0.25 per
                    // block, so a 64-block column repeats the texture 16 times. The top vertices
                    // take minY and the bottom ones maxY.
                    bufferBuilder.addVertex((float)(x - camX - offsetX + 0.5D), (float)(maxY - camY), (float)(z - camZ - offsetZ + 0.5D))
                            .setUv(0.0F, minY * 0.25F + scroll)
                            .setColor(1f, 1f, 1f, alpha)
                            .setUv2(lightU, lightV);

                    bufferBuilder.addVertex((float)(x - camX + offsetX + 0.5D), (float)(maxY - camY), (float)(z - camZ + offsetZ + 0.5D))
                            .setUv(1.0F, minY * 0.25F + scroll)
                            .setColor(1f, 1f, 1f, alpha)
                            .setUv2(lightU, lightV);

                    bufferBuilder.addVertex((float)(x - camX + offsetX + 0.5D), (float)(minY - camY), (float)(z - camZ + offsetZ + 0.5D))
                            .setUv(1.0F, maxY * 0.25F + scroll)
                            .setColor(1f, 1f, 1f, alpha)
                            .setUv2(lightU, lightV);

                    bufferBuilder.addVertex((float)(x - camX - offsetX + 0.5D), (float)(minY - camY), (float)(z - camZ - offsetZ + 0.5D))
                            .setUv(0.0F, maxY * 0.25F + scroll)
                            .setColor(1f, 1f, 1f, alpha)
                            .setUv2(lightU, lightV);
                }
            }
        }

        // Nothing is drawn when every column was skipped.
        MeshData mesh = bufferBuilder.build();
        // build returns null when no vertex was added. Otherwise the mesh is drawn with the
        // particle shader and sparkle texture set above.
        if (mesh != null) BufferUploader.drawWithShader(mesh);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        // Switches off the light layer turned on before the columns were drawn.
        lightmap.turnOffLightLayer();
    }
}
