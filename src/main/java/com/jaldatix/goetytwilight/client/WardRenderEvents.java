/*
 * Draws a ward effect on the client around each player who is casting a ward. The effect is a ring
 * of vertical, textured quads, drawn each frame after the weather stage. Static maps keyed by
 * player UUID hold each caster's state; addCastingPlayer, updateCastingTime and
 * removeCastingPlayer fill them. onRenderWorldLast walks a snapshot of the casters and drops any
 * that cannot be drawn. For geo-staff users it may pick a new ward type, then it calls
 * renderWardArea. That method sets render state, binds the texture for the type, and hands one
 * quad buffer to one of four column builders. The buffer is drawn once per player. The maps, the
 * frame counter, the direction tables and one Random are shared by all of these.
 */
package com.jaldatix.goetytwilight.client;

import com.jaldatix.goetytwilight.common.magic.spells.WardSpell;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

/**
 * Registered on the client-only game event bus, so onRenderWorldLast receives every render level
 * stage event.
 */
@EventBusSubscriber(modid = "goetytwilight", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public class WardRenderEvents {

    /**
     * Last reported cast time for each caster. The keys of this map decide which players are
     * visited each frame; the other maps are read with the same UUID.
     */
    private static final Map<UUID, Integer> castingPlayers = new HashMap<>();

    /**
     * Stored on the first add only. A null stack keeps the player listed but skips drawing.
     */
    private static final Map<UUID, ItemStack> playerFocusStacks = new HashMap<>();

    /**
     * Current effect type, overwritten by the geo-staff reroll. A null value removes the player on
     * the next frame.
     */
    private static final Map<UUID, WardSpell.WardType> playerWardTypes = new HashMap<>();

    /**
     * Added to the base range of 5, or 10 with fancy graphics.
     */
    private static final Map<UUID, Integer> playerRadius = new HashMap<>();

    /**
     * When true, the ward type is rerolled every 20 units of cast time.
     */
    private static final Map<UUID, Boolean> playerUsingGeoStaff = new HashMap<>();

    /**
     * Set to false on add, and set to true by the first frame in which the player is not using the
     * geo staff.
     */
    private static final Map<UUID, Boolean> playerWardTypeFixed = new HashMap<>();

    /**
     * Cast time of the last reroll. It starts at 0, so the first reroll happens once the cast time
     * reaches 20.
     */
    private static final Map<UUID, Integer> playerLastSwitchTime = new HashMap<>();

    /**
     * Wall-clock milliseconds of this player's previous frame, rewritten on every frame.
     */
    private static final Map<UUID, Long> playerLastRenderTime = new HashMap<>();
    /**
     * One texture per ward type, each bound as shader texture 0 before its columns are built.
     */
    private static final ResourceLocation MOSQUITO_SWARM_TEXTURE = ResourceLocation.fromNamespaceAndPath("twilightforest",
            "textures/environment/mosquitoes.png");
    private static final ResourceLocation AIR_FLAME_TEXTURE = ResourceLocation.fromNamespaceAndPath("twilightforest",
            "textures/environment/ashes.png");
    private static final ResourceLocation DARK_TENTACLES_TEXTURE = ResourceLocation.fromNamespaceAndPath("twilightforest",
            "textures/environment/darkstream.png");
    private static final ResourceLocation ICE_STORM_TEXTURE = ResourceLocation.fromNamespaceAndPath("twilightforest",
            "textures/environment/blizzard.png");

    /**
     * Two 32 by 32 tables with index row*32+column. Each cell holds a unit vector perpendicular to
     * the direction from cell (16,16), and the builders use it to set the width direction of a
     * column's quad. For example, column 20 of row 16 gives dx 4 and dz 0, so rainxs is 0 and
     * rainzs is 1. That quad runs along z and faces the center along x.
     */
    public static final float[] rainxs = new float[1024];
    public static final float[] rainzs = new float[1024];

    static {
        for (int i = 0; i < 32; i++) {
            for (int j = 0; j < 32; j++) {
                float dx = j - 16;
                float dz = i - 16;
                float dist = Mth.sqrt(dx * dx + dz * dz);
                // (-dz, dx) is (dx, dz) turned 90 degrees, and dividing by dist makes its length
                // 1. Because j is below 32, i<<5|j equals i*32+j.
                rainxs[i << 5 | j] = -dz / dist;
                rainzs[i << 5 | j] = dx / dist;
            }
        }
    }

    /**
     * Counts drawn frames, not game ticks. It goes up once per AFTER_WEATHER event that has a
     * level and a player, so animation speed follows the frame rate.
     */
    private static int rendererUpdateCount;

    /**
     * Reseeded for every column so that each column's random values are the same every frame. The
     * geo-staff reroll also draws from it, so those picks continue from whatever state the last
     * column's seed left.
     */
    private static final Random random = new Random();

    /**
     * The first call for a UUID fills all eight maps, with no fixed type, switch time 0 and render
     * time 0. Later calls only refresh the cast time, so a new focus, type, radius or staff flag
     * is ignored until the player is removed.
     */
    public static void addCastingPlayer(UUID playerUUID, int castTime, ItemStack focusStack,
            WardSpell.WardType wardType, int radius, boolean usingGeoStaff) {
        if (castingPlayers.containsKey(playerUUID)) {
            castingPlayers.put(playerUUID, castTime);
        } else {
            castingPlayers.put(playerUUID, castTime);
            playerFocusStacks.put(playerUUID, focusStack);
            playerWardTypes.put(playerUUID, wardType);
            playerRadius.put(playerUUID, radius);
            playerUsingGeoStaff.put(playerUUID, usingGeoStaff);
            playerWardTypeFixed.put(playerUUID, false);
            playerLastSwitchTime.put(playerUUID, 0);
            playerLastRenderTime.put(playerUUID, 0L);
        }
    }

    /**
     * Clears the UUID from all eight maps so they stay in step. An unknown UUID changes nothing.
     */
    public static void removeCastingPlayer(UUID playerUUID) {
        castingPlayers.remove(playerUUID);
        playerFocusStacks.remove(playerUUID);
        playerWardTypes.remove(playerUUID);
        playerRadius.remove(playerUUID);
        playerUsingGeoStaff.remove(playerUUID);
        playerWardTypeFixed.remove(playerUUID);
        playerLastSwitchTime.remove(playerUUID);
        playerLastRenderTime.remove(playerUUID);
    }

    /**
     * Only refreshes a player who is already listed; it never adds one.
     */
    public static void updateCastingTime(UUID playerUUID, int castTime) {
        if (castingPlayers.containsKey(playerUUID)) {
            castingPlayers.put(playerUUID, castTime);
        }
    }

    /**
     * Runs for every render stage but returns at once unless the stage is AFTER_WEATHER.
     */
    @SubscribeEvent
    public static void onRenderWorldLast(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_WEATHER)
            return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null)
            return;

        // Incremented before any drawing, so this frame's combinedTicks already includes it.
        rendererUpdateCount++;

        // Copies the stage's model-view matrix into RenderSystem so that the camera-relative
        // vertices built below are placed with that view.
        RenderSystem.getModelViewMatrix().set(event.getModelViewMatrix());

        // Iterate over a copy, since players may be removed inside the loop
        for (var entry : new HashMap<>(castingPlayers).entrySet()) {
            UUID playerUUID = entry.getKey();
            int castTime = entry.getValue();

            // A player who cannot be found in the client level is dropped from all maps.
            Player player = mc.level.getPlayerByUUID(playerUUID);
            if (player == null) {
                removeCastingPlayer(playerUUID);
                continue;
            }

            // The type is read before the reroll, so this frame draws the old type and a new pick
            // first shows on the next frame.
            WardSpell.WardType wardType = playerWardTypes.get(playerUUID);
            boolean usingGeoStaff = playerUsingGeoStaff.getOrDefault(playerUUID, false);
            boolean wardTypeFixed = playerWardTypeFixed.getOrDefault(playerUUID, false);
            int lastSwitchTime = playerLastSwitchTime.getOrDefault(playerUUID, 0);
            long lastRenderTime = playerLastRenderTime.getOrDefault(playerUUID, 0L);
            long currentTime = System.currentTimeMillis();
            long timeDiff = currentTime - lastRenderTime;
            // Stored on every frame, whatever the branch below.
            playerLastRenderTime.put(playerUUID, currentTime);

            if (usingGeoStaff) {
                // Example: with the last switch at 0, a cast time of 20 triggers a reroll and
                // records 20, and the next reroll comes at 40. Cast time only changes through
                // addCastingPlayer or updateCastingTime, so without those calls no further reroll
                // happens.
                if (castTime - lastSwitchTime >= 20) {
                    WardSpell.WardType oldType = wardType;
                    WardSpell.WardType[] types = WardSpell.WardType.values();
                    WardSpell.WardType newType;
                    // Picks again until the type differs from the old one; if the old type is
                    // null, the first pick is kept.
                    do {
                        newType = types[random.nextInt(types.length)];
                    } while (newType == oldType);
                    playerWardTypes.put(playerUUID, newType);
                    playerLastSwitchTime.put(playerUUID, castTime);
                }
            } else {
                // Set once. In the code shown, only this branch reads the flag.
                if (!wardTypeFixed) {
                    playerWardTypeFixed.put(playerUUID, true);
                }
            }

            // A null type removes the player entirely, while a null focus stack only skips this
            // frame's drawing.
            if (wardType != null) {
                ItemStack focusStack = playerFocusStacks.get(playerUUID);
                int radius = playerRadius.getOrDefault(playerUUID, 0);

                if (focusStack != null) {
                    renderWardArea(player, event.getPartialTick().getGameTimeDeltaPartialTick(false),
                                  event.getPoseStack(), event.getCamera(), wardType, radius);
                }
            } else {
                removeCastingPlayer(playerUUID);
            }
        }
    }

    /**
     * Builds every column for one player into one quad buffer and draws it. It then restores
     * culling and blending and turns the light layer off again.
     */
    private static void renderWardArea(Player player, float partialTicks, PoseStack poseStack, Camera camera,
                                       WardSpell.WardType wardType, int radius) {
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        if (level == null) return;

        double camX = camera.getPosition().x;
        double camY = camera.getPosition().y;
        double camZ = camera.getPosition().z;

        // The caster's block column. It sets both the loop bounds and the distance falloff in the
        // builders.
        int centerX = Mth.floor(player.getX());
        int centerY = Mth.floor(player.getY());
        int centerZ = Mth.floor(player.getZ());

        LightTexture lightmap = mc.gameRenderer.lightTexture();
        lightmap.turnOnLightLayer();

        Tesselator tessellator = Tesselator.getInstance();
        // The PARTICLE format holds position, UV, colour and packed light, matching the setUv,
        // setColor and setUv2 calls in the builders.
        BufferBuilder bufferBuilder = tessellator.begin(
                VertexFormat.Mode.QUADS,
                DefaultVertexFormat.PARTICLE);

        // Culling is off so that each quad, which faces only toward the caster, is also seen from
        // behind.
        RenderSystem.disableCull();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();

        // Example: radius 3 gives range 8, or 13 with fancy graphics. Column offsets beyond -16 to
        // 15 are skipped later, whatever the range.
        int range = 5 + radius;
        if (Minecraft.useFancyGraphics()) {
            range = 10 + radius;
        }

        // Depth is written only when shader transparency is on, so otherwise the translucent quads
        // do not hide one another.
        RenderSystem.depthMask(Minecraft.useShaderTransparency());

        float combinedTicks = rendererUpdateCount + partialTicks;

        RenderSystem.setShader(GameRenderer::getParticleShader);

        // The switch has no default case, so a type outside these four adds no vertices and build
        // returns null.
        switch (wardType) {
            case MOSQUITO_SWARM:
                RenderSystem.setShaderTexture(0, MOSQUITO_SWARM_TEXTURE);
                renderMosquitoEffect(bufferBuilder, partialTicks, combinedTicks, camX, camY, camZ, centerX, centerY, centerZ, range, level);
                break;
            case AIR_FLAME:
                RenderSystem.setShaderTexture(0, AIR_FLAME_TEXTURE);
                renderAirFlameEffect(bufferBuilder, partialTicks, combinedTicks, camX, camY, camZ, centerX, centerY, centerZ, range, level);
                break;
            case DARK_TENTACLES:
                RenderSystem.setShaderTexture(0, DARK_TENTACLES_TEXTURE);
                renderDarkTentaclesEffect(bufferBuilder, partialTicks, combinedTicks, camX, camY, camZ, centerX, centerY, centerZ, range, level);
                break;
            case ICE_STORM:
                RenderSystem.setShaderTexture(0, ICE_STORM_TEXTURE);
                renderIceStormEffect(bufferBuilder, partialTicks, combinedTicks, camX, camY, camZ, centerX, centerY, centerZ, range, level);
                break;
        }

        // Nothing is drawn when every column was skipped.
        MeshData mesh = bufferBuilder.build();
        if (mesh != null) BufferUploader.drawWithShader(mesh);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();

        // Turned off again after the draw to match turnOnLightLayer above.
        lightmap.turnOffLightLayer();
    }

    /**
     * Builds one dark, randomly tinted vertical quad per column, with texture coordinates that
     * drift slowly at a different rate for each column.
     */
    private static void renderMosquitoEffect(BufferBuilder bufferBuilder, float partialTicks, float combinedTicks,
                                            double camX, double camY, double camZ, int centerX, int centerY, int centerZ, int range, Level level) {
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

        // Walks a square of (2*range+1)² columns. For example, range 8 gives 17 by 17, at most 289
        // quads.
        for (int z = centerZ - range; z <= centerZ + range; z++) {
            for (int x = centerX - range; x <= centerX + range; x++) {
                // Row is the z offset plus 16 and column is the x offset plus 16, matching the
                // table layout. Offsets from -16 to 15 land in their own row and column. The check
                // drops cells at offsets the table does not hold.
                int idx = (z - centerZ + 16) * 32 + (x - centerX) + 16;
                if (x - centerX < -16 || x - centerX >= 16 || z - centerZ < -16 || z - centerZ >= 16) continue;

                // Halving the unit vector makes each quad one block wide, centred on the column by
                // the +0.5 below.
                double rx = rainxs[idx] * 0.5D;
                double rz = rainzs[idx] * 0.5D;
                mutablePos.set(x, 0, z);
                Biome biome = level.getBiome(mutablePos).value();

                // The column spans range blocks above and below the caster, clamped at y 0.
                // Example: centerY 64 with range 10 gives 54 to 74, and centerY 3 with range 5
                // gives 0 to 8. With centerY -10 and range 5, both ends clamp to 0 and the column
                // is skipped.
                int groundY = 0;
                int minY = centerY - range;
                int maxY = centerY + range;
                if (minY < groundY) minY = groundY;
                if (maxY < groundY) maxY = groundY;

                if (minY == maxY) continue;

                // Since + binds tighter than ^, the seed is (x²·3121 + x·45238971) XOR (z²·418711
                // + z·13761). The same x and z give the same sequence each frame, so a column's
                // tint and base offsets do not flicker.
                random.setSeed((long) x * x * 3121L + x * 45238971L ^ (long) z * z * 418711L + z * 13761L);
                float offset = 0;
                // Each offset is a random base plus combinedTicks times a per-column Gaussian, so
                // each column scrolls sideways at its own speed and direction while V drifts ten
                // times slower. The order of the random calls decides which value goes where, so
                // reordering them changes every column's look.
                float uOffset = random.nextFloat() + combinedTicks * 0.01f * (float) random.nextGaussian();
                float vOffset = random.nextFloat() + combinedTicks * (float) random.nextGaussian() * 0.001F;

                double dx = x - centerX;
                double dz = z - centerZ;
                float distNorm = Mth.sqrt((float) (dx * dx + dz * dz)) / range;
                // Each channel is between 0 and 0.3, giving a dark tint that stays fixed per
                // column.
                float r = random.nextFloat() * 0.3F;
                float g = random.nextFloat() * 0.3F;
                float b = random.nextFloat() * 0.3F;
                // distNorm is the distance from the caster's column, in units of range. Alpha is
                // 0.8 at the caster, 0.5 at range, and 0.2 at the corners.
                float alpha = ((1.0F - distNorm * distNorm) * 0.3F + 0.5F);

                // FULL_BRIGHT holds 240 in both its low and high halves, so the order of the two
                // halves in setUv2 gives the same light, and the quad shows at full brightness
                // whatever the world light.
                int light = LightTexture.FULL_BRIGHT;
                int lightHigh = (light >> 16) & 0xffff;
                int lightLow = light & 0xffff;

                // Vertices run top-left, top-right, bottom-right, bottom-left, relative to the
                // camera. V goes from minY*0.25 at the top to maxY*0.25 at the bottom, so the
                // texture repeats every 4 blocks. For example, 54 to 74 gives V from 13.5 to 18.5,
                // which is five repeats.
                bufferBuilder.addVertex((float) (x - camX - rx + 0.5D), (float) (maxY - camY), (float) (z - camZ - rz + 0.5D))
                        .setUv(0.0f + uOffset, minY * 0.25F + offset + vOffset).setColor(r, g, b, alpha).setUv2(lightHigh, lightLow);
                bufferBuilder.addVertex((float) (x - camX + rx + 0.5D), (float) (maxY - camY), (float) (z - camZ + rz + 0.5D))
                        .setUv(1.0f + uOffset, minY * 0.25F + offset + vOffset).setColor(r, g, b, alpha).setUv2(lightHigh, lightLow);
                bufferBuilder.addVertex((float) (x - camX + rx + 0.5D), (float) (minY - camY), (float) (z - camZ + rz + 0.5D))
                        .setUv(1.0f + uOffset, maxY * 0.25F + offset + vOffset).setColor(r, g, b, alpha).setUv2(lightHigh, lightLow);
                bufferBuilder.addVertex((float) (x - camX - rx + 0.5D), (float) (minY - camY), (float) (z - camZ - rz + 0.5D))
                        .setUv(0.0f + uOffset, maxY * 0.25F + offset + vOffset).setColor(r, g, b, alpha).setUv2(lightHigh, lightLow);
            }
        }
    }

    /**
     * Builds the same column quads as the mosquito effect but in grey, adding a steady vertical
     * scroll driven by the frame counter.
     */
    private static void renderAirFlameEffect(BufferBuilder bufferBuilder, float partialTicks, float combinedTicks,
                                            double camX, double camY, double camZ, int centerX, int centerY, int centerZ, int range, Level level) {
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

        for (int z = centerZ - range; z <= centerZ + range; z++) {
            for (int x = centerX - range; x <= centerX + range; x++) {
                int idx = (z - centerZ + 16) * 32 + (x - centerX) + 16;
                if (x - centerX < -16 || x - centerX >= 16 || z - centerZ < -16 || z - centerZ >= 16) continue;

                double rx = rainxs[idx] * 0.5D;
                double rz = rainzs[idx] * 0.5D;
                mutablePos.set(x, 0, z);
                Biome biome = level.getBiome(mutablePos).value();

                int groundY = 0;
                int minY = centerY - range;
                int maxY = centerY + range;
                if (minY < groundY) minY = groundY;
                if (maxY < groundY) maxY = groundY;

                if (minY == maxY) continue;

                random.setSeed((long) x * x * 3121L + x * 45238971L ^ (long) z * z * 418711L + z * 13761L);
                // (count & 511) runs from 0 to 511, so offset moves from 0 to nearly -1 over 512
                // frames. The texture repeats every whole unit of V, so the jump back when the
                // counter wraps lands on the same texture row.
                float offset = -((rendererUpdateCount & 0x1ff) + partialTicks) / 512.0F;
                float uOffset = random.nextFloat() + combinedTicks * 0.01f * (float) random.nextGaussian();
                float vOffset = random.nextFloat() + combinedTicks * (float) random.nextGaussian() * 0.001F;

                double dx = x - centerX;
                double dz = z - centerZ;
                float distNorm = Mth.sqrt((float) (dx * dx + dz * dz)) / range;
                float alpha = ((1.0F - distNorm * distNorm) * 0.3F + 0.5F);

                int light = LightTexture.FULL_BRIGHT;
                int lightHigh = (light >> 16) & 0xffff;
                int lightLow = light & 0xffff;
                // A grey between 0.8 and 1.0, drawn after the offsets so that it is the fifth
                // value from this column's seed.
                float color = random.nextFloat() * 0.2F + 0.8F;

                bufferBuilder.addVertex((float) (x - camX - rx + 0.5D), (float) (maxY - camY), (float) (z - camZ - rz + 0.5D))
                        .setUv(0.0f + uOffset, minY * 0.25F + offset + vOffset).setColor(color, color, color, alpha).setUv2(lightHigh, lightLow);
                bufferBuilder.addVertex((float) (x - camX + rx + 0.5D), (float) (maxY - camY), (float) (z - camZ + rz + 0.5D))
                        .setUv(1.0f + uOffset, minY * 0.25F + offset + vOffset).setColor(color, color, color, alpha).setUv2(lightHigh, lightLow);
                bufferBuilder.addVertex((float) (x - camX + rx + 0.5D), (float) (minY - camY), (float) (z - camZ + rz + 0.5D))
                        .setUv(1.0f + uOffset, maxY * 0.25F + offset + vOffset).setColor(color, color, color, alpha).setUv2(lightHigh, lightLow);
                bufferBuilder.addVertex((float) (x - camX - rx + 0.5D), (float) (minY - camY), (float) (z - camZ - rz + 0.5D))
                        .setUv(0.0f + uOffset, maxY * 0.25F + offset + vOffset).setColor(color, color, color, alpha).setUv2(lightHigh, lightLow);
            }
        }
    }

    /**
     * Builds columns that follow the camera's height instead of the caster's, each with its own
     * random transparency.
     */
    private static void renderDarkTentaclesEffect(BufferBuilder bufferBuilder, float partialTicks, float combinedTicks,
                                                 double camX, double camY, double camZ, int centerX, int centerY, int centerZ, int range, Level level) {
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

        for (int z = centerZ - range; z <= centerZ + range; z++) {
            for (int x = centerX - range; x <= centerX + range; x++) {
                int idx = (z - centerZ + 16) * 32 + (x - centerX) + 16;
                if (x - centerX < -16 || x - centerX >= 16 || z - centerZ < -16 || z - centerZ >= 16) continue;

                double rx = rainxs[idx] * 0.5D;
                double rz = rainzs[idx] * 0.5D;
                mutablePos.set(x, 0, z);
                Biome biome = level.getBiome(mutablePos).value();

                int groundY = 0;
                int minY = centerY - range;
                int maxY = centerY + range;
                if (minY < groundY) minY = groundY;
                if (maxY < groundY) maxY = groundY;

                if (minY == maxY) continue;

                random.setSeed((long) x * x * 3121L + x * 45238971L ^ (long) z * z * 418711L + z * 13761L);
                float offset = -((rendererUpdateCount & 0x1ff) + partialTicks) / 512.0F;
                float uOffset = 0;
                float vOffset = random.nextFloat() + combinedTicks * (float) random.nextGaussian() * 0.001F;

                double dx = x - centerX;
                double dz = z - centerZ;
                float distNorm = Mth.sqrt((float) (dx * dx + dz * dz)) / range;
                // The falloff is multiplied by a per-column random factor from 0 to 1, so some
                // columns are nearly invisible.
                float alpha = ((1.0F - distNorm * distNorm) * 0.3F + 0.5F) * random.nextFloat();

                int light = LightTexture.FULL_BRIGHT;
                int lightHigh = (light >> 16) & 0xffff;
                int lightLow = light & 0xffff;
                // The V span is range*0.25 over a height of 2*range, which is 0.125 per block.
                // Subtracting camY*0.125 makes V at world height h equal (range - h)*0.125 plus
                // the offsets, independent of the camera height, so the texture stays put in the
                // world as the camera moves.
                float yShift = (float) camY * 0.125F;

                // Y is given as range and -range without subtracting camY, so the quad spans range
                // blocks above and below the camera and is neither clamped at 0 nor tied to
                // centerY. The skip test above still uses centerY.
                bufferBuilder.addVertex((float) (x - camX - rx + 0.5D), range, (float) (z - camZ - rz + 0.5D))
                        .setUv(0.0f + uOffset, offset + vOffset - yShift).setColor(1.0F, 1.0F, 1.0F, alpha).setUv2(lightHigh, lightLow);
                bufferBuilder.addVertex((float) (x - camX + rx + 0.5D), range, (float) (z - camZ + rz + 0.5D))
                        .setUv(1.0f + uOffset, offset + vOffset - yShift).setColor(1.0F, 1.0F, 1.0F, alpha).setUv2(lightHigh, lightLow);
                bufferBuilder.addVertex((float) (x - camX + rx + 0.5D), -range, (float) (z - camZ + rz + 0.5D))
                        .setUv(1.0f + uOffset, range * 0.25F + offset + vOffset - yShift).setColor(1.0F, 1.0F, 1.0F, alpha).setUv2(lightHigh, lightLow);
                bufferBuilder.addVertex((float) (x - camX - rx + 0.5D), -range, (float) (z - camZ - rz + 0.5D))
                        .setUv(0.0f + uOffset, range * 0.25F + offset + vOffset - yShift).setColor(1.0F, 1.0F, 1.0F, alpha).setUv2(lightHigh, lightLow);
            }
        }
    }

    /**
     * Builds white columns lit by the world's light, each scrolling vertically with its own phase
     * and speed.
     */
    private static void renderIceStormEffect(BufferBuilder bufferBuilder, float partialTicks, float combinedTicks,
                                            double camX, double camY, double camZ, int centerX, int centerY, int centerZ, int range, Level level) {
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

        for (int z = centerZ - range; z <= centerZ + range; z++) {
            for (int x = centerX - range; x <= centerX + range; x++) {
                int idx = (z - centerZ + 16) * 32 + (x - centerX) + 16;
                if (x - centerX < -16 || x - centerX >= 16 || z - centerZ < -16 || z - centerZ >= 16) continue;

                double rx = rainxs[idx] * 0.5D;
                double rz = rainzs[idx] * 0.5D;
                mutablePos.set(x, 0, z);
                Biome biome = level.getBiome(mutablePos).value();

                int groundY = 0;
                int minY = centerY - range;
                int maxY = centerY + range;
                if (minY < groundY) minY = groundY;
                if (maxY < groundY) maxY = groundY;

                if (minY == maxY) continue;

                random.setSeed((long) x * x * 3121L + x * 45238971L ^ (long) z * z * 418711L + z * 13761L);
                // Since + binds tighter than &, the phase is (count + hash) & 31. The hash is
                // computed in int and may wrap, but only its low 5 bits are kept. Example: a phase
                // of 10 with partial tick 0.5 and speed factor 3.5 gives -(10.5/32)*3.5, about
                // -1.148.
                float offset = -((rendererUpdateCount + (x * x * 3121 + x * 45238971 + z * z * 418711 + z * 13761) & 0x1f) + partialTicks) / 32.0F * (3.0F + random.nextFloat());

                double dx = x - centerX;
                double dz = z - centerZ;
                float distNorm = Mth.sqrt((float) (dx * dx + dz * dz)) / range;
                // Alpha is 1.0 at the caster, 0.5 at range and 0 at a corner, where distNorm is
                // √2.
                float alpha = (1.0F - distNorm * distNorm) * 0.5F + 0.5F;

                // Light is sampled at the top of the column, reusing the position object from the
                // biome lookup.
                mutablePos.set(x, maxY, z);
                int light = LevelRenderer.getLightColor(level, mutablePos);
                int lightHigh = (light >> 16) & 0xffff;
                int lightLow = light & 0xffff;

                // Here the low half of the packed light is passed before the high half, and there
                // is no horizontal UV offset.
                bufferBuilder.addVertex((float) (x - camX - rx + 0.5D), (float) (maxY - camY), (float) (z - camZ - rz + 0.5D))
                        .setUv(0.0f, minY * 0.25F + offset).setColor(1.0F, 1.0F, 1.0F, alpha).setUv2(lightLow, lightHigh);
                bufferBuilder.addVertex((float) (x - camX + rx + 0.5D), (float) (maxY - camY), (float) (z - camZ + rz + 0.5D))
                        .setUv(1.0f, minY * 0.25F + offset).setColor(1.0F, 1.0F, 1.0F, alpha).setUv2(lightLow, lightHigh);
                bufferBuilder.addVertex((float) (x - camX + rx + 0.5D), (float) (minY - camY), (float) (z - camZ + rz + 0.5D))
                        .setUv(1.0f, maxY * 0.25F + offset).setColor(1.0F, 1.0F, 1.0F, alpha).setUv2(lightLow, lightHigh);
                bufferBuilder.addVertex((float) (x - camX - rx + 0.5D), (float) (minY - camY), (float) (z - camZ - rz + 0.5D))
                        .setUv(0.0f, maxY * 0.25F + offset).setColor(1.0F, 1.0F, 1.0F, alpha).setUv2(lightLow, lightHigh);
            }
        }
    }
}
