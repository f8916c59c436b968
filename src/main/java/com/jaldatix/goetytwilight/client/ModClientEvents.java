/*
 * Draws a status overlay on the in-game HUD while the local player's crosshair rests on one of
 * three kinds of block entity. renderBlockInfo runs after GUI layers are drawn and acts only for
 * the crosshair layer. It resolves the block under the crosshair from the client's hit result and
 * hands the block entity, by type, to one of three private renderers. Each renderer stacks centred
 * lines of text, and optionally a progress bar, at fixed offsets above the bottom of the screen.
 * Every element it draws is bracketed by pushPose/popPose and enableBlend/disableBlend, so no
 * translation or blend state carries over to the next element or layer.
 */
package com.jaldatix.goetytwilight.client;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.common.blocks.entities.BeetleNestBlockEntity;
import com.jaldatix.goetytwilight.common.blocks.entities.TowerwoodBorerNestBlockEntity;
import com.jaldatix.goetytwilight.common.blocks.entities.WinterAltarBlockEntity;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;

/**
 * Subscribed on the game event bus for the client side only, so this handler is not registered on
 * a dedicated server where Minecraft and the GUI classes are absent.
 */
@EventBusSubscriber(modid = "goetytwilight", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public class ModClientEvents {

    /**
     * The Post event fires after GUI layers are drawn each frame. The layer-name check below keeps
     * the overlay to a single draw per frame, right after the crosshair.
     */
    @SubscribeEvent
    public static void renderBlockInfo(RenderGuiLayerEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        Player player = minecraft.player;
        // minecraft.player is null while no world is joined, and then nothing is drawn.
        if (player != null) {
            // ResourceLocation equality compares namespace and path, so only the vanilla
            // "minecraft:crosshair" layer passes.
            if (!event.getName().equals(ResourceLocation.withDefaultNamespace("crosshair"))) {
                return;
            }
            HitResult hitResult = minecraft.hitResult;
            Font fontRenderer = minecraft.font;
            GuiGraphics guiGraphics = event.getGuiGraphics();
            // The pattern match is false when hitResult is null or is not a block hit, for example
            // an entity hit. A missing client level also skips all drawing.
            if (minecraft.level != null && hitResult instanceof BlockHitResult blockHitResult) {
                BlockPos blockPos = blockHitResult.getBlockPos();
                // The lookup reads the block entity from the client level, so every value shown
                // below comes from the client-side copy.
                BlockEntity blockEntity = minecraft.level.getBlockEntity(blockPos);
                // The if/else chain calls at most one renderer; any other block entity, or none at
                // that position, draws nothing.
                if (blockEntity instanceof TowerwoodBorerNestBlockEntity nestBlockEntity) {
                    renderTowerwoodBorerNestInfo(event, player, nestBlockEntity, fontRenderer, guiGraphics);
                } else if (blockEntity instanceof BeetleNestBlockEntity beetleNestBlockEntity) {
                    renderBeetleNestInfo(event, player, beetleNestBlockEntity, fontRenderer, guiGraphics);
                } else if (blockEntity instanceof WinterAltarBlockEntity winterAltarBlockEntity) {
                    renderWinterAltarInfo(event, player, winterAltarBlockEntity, fontRenderer, guiGraphics);
                }
            }
        }
    }

    /**
     * Draws rows at fixed distances above the screen bottom: mode at 100, sense at 90, training
     * bar top at 86, training text at 68, owner at 58 and grounded at 46. The owner and training
     * rows are shown to any viewer; mode, sense and grounded are shown only to the owning player.
     */
    private static void renderTowerwoodBorerNestInfo(RenderGuiLayerEvent.Post event, Player player, 
                                                   TowerwoodBorerNestBlockEntity nestBlockEntity, 
                                                   Font fontRenderer, GuiGraphics guiGraphics) {
        // These are the scaled GUI dimensions, not window pixels, so the offsets keep the same
        // on-screen layout at any GUI scale.
        int width = event.getGuiGraphics().guiWidth();
        int height = event.getGuiGraphics().guiHeight();
        
        // The owner row needs only an owner, so any player looking at the block sees it.
        if (nestBlockEntity.getPlayer() != null) {
            guiGraphics.pose().pushPose();
            // Integer division sets the origin at the horizontal centre, e.g. width 427 gives x
            // 213. The row sits 58 units above the bottom.
            guiGraphics.pose().translate(width / 2, height - 58, 0.0F);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            // The prefix and the display name are joined with no separator, so any spacing must
            // come from the translation text.
            String ownerText = Component.translatable("tooltip.goety.blockOwner").getString() + 
                    nestBlockEntity.getPlayer().getDisplayName().getString();
            int ownerWidth = fontRenderer.width(ownerText);
            // Drawing at -ownerWidth/2 centres the text on the origin, e.g. 90 wide spans -45 to
            // 45. The -4 lifts the line so the row position is roughly its vertical middle.
            guiGraphics.drawString(fontRenderer, ownerText, -ownerWidth / 2, -4, 0xFFFFFF);
            RenderSystem.disableBlend();
            guiGraphics.pose().popPose();
        }
        
        if (nestBlockEntity.getPlayer() != null) {
            // This is a reference comparison. It passes only when getPlayer returns the same
            // object as the client's player, not merely one with the same identity.
            if (nestBlockEntity.getPlayer() == player) {
                guiGraphics.pose().pushPose();
                guiGraphics.pose().translate(width / 2, height - 100, 0.0F);
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                // Guard is the default label and is replaced by follow whenever isGuarding is
                // false.
                String mode = Component.translatable("tooltip.goety.blockGuard").getString();
                if (!nestBlockEntity.isGuarding()) {
                    mode = Component.translatable("tooltip.goety.blockFollow").getString();
                }
                int modeWidth = fontRenderer.width(mode);
                guiGraphics.drawString(fontRenderer, mode, -modeWidth / 2, -4, 0xFFFFFF);
                RenderSystem.disableBlend();
                guiGraphics.pose().popPose();
                
                // The sense row is 10 units below the mode row, so the two lines stack without
                // overlapping.
                if (nestBlockEntity.isSensorSensitive()) {
                    guiGraphics.pose().pushPose();
                    guiGraphics.pose().translate(width / 2, height - 90, 0.0F);
                    RenderSystem.enableBlend();
                    RenderSystem.defaultBlendFunc();
                    String senseText = Component.translatable("tooltip.goety.blockSense").getString();
                    int senseWidth = fontRenderer.width(senseText);
                    guiGraphics.drawString(fontRenderer, senseText, -senseWidth / 2, -4, 0xFFFFFF);
                    RenderSystem.disableBlend();
                    guiGraphics.pose().popPose();
                }
                
                // The grounded row is placed below the owner row, at 46 rather than 58.
                if (nestBlockEntity.isGrounding()) {
                    guiGraphics.pose().pushPose();
                    guiGraphics.pose().translate(width / 2, height - 46, 0.0F);
                    RenderSystem.enableBlend();
                    RenderSystem.defaultBlendFunc();
                    String groundedText = Component.translatable("tooltip.goety.blockGrounded").getString();
                    int groundedWidth = fontRenderer.width(groundedText);
                    guiGraphics.drawString(fontRenderer, groundedText, -groundedWidth / 2, -4, 0xFFFFFF);
                    RenderSystem.disableBlend();
                    guiGraphics.pose().popPose();
                }
            }
        }
        
        // The training section does not depend on the viewer. It needs non-empty spawn data that
        // EntityType.by resolves to a registered type, plus a non-null training mob, which the
        // getDescription call below dereferences.
        if (!nestBlockEntity.getEntityToSpawn().isEmpty()) {
            if (EntityType.by(nestBlockEntity.getEntityToSpawn()).isPresent() && nestBlockEntity.getTrainMob() != null) {
                guiGraphics.pose().pushPose();
                guiGraphics.pose().translate(width / 2, height - 68, 0.0F);
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                // Reads as the prefix, then remaining/maximum, then the mob name; e.g. 3 left of 5
                // gives "3/5 " followed by the mob's description.
                String trainText = Component.translatable("tooltip.goety.blockTrain").getString() +
                        nestBlockEntity.amountTrainLeft() + "/" + nestBlockEntity.maxTrainAmount() + " " +
                        nestBlockEntity.getTrainMob().getDescription().getString();
                int trainWidth = fontRenderer.width(trainText);
                guiGraphics.drawString(fontRenderer, trainText, -trainWidth / 2, -4, 0xFFFFFF);
                RenderSystem.disableBlend();
                guiGraphics.pose().popPose();
                
                // The bar appears only while some training remains; at zero, only the text row is
                // drawn.
                if (nestBlockEntity.amountTrainLeft() > 0) {
                    guiGraphics.pose().pushPose();
                    guiGraphics.pose().translate(width / 2, height - 86, 0.0F);
                    RenderSystem.enableBlend();
                    RenderSystem.defaultBlendFunc();
                    // train_bar.png is addressed as a 64x32 texture with two 64x16 strips: v=0 is
                    // the bar background and v=16 the fill. Drawing at x -32 centres the 64-wide
                    // bar.
                    guiGraphics.blit(GoetyTwilight.location("textures/gui/train_bar.png"), -32, 0, 0.0F, 0.0F, 64, 16, 64, 32);
                    int progress = 64;
                    // The double cast keeps the ratio from truncating to 0 under integer division.
                    // For example, 30 of 120 ticks gives 64 * 0.25 = 16 px of fill. The ratio is
                    // not clamped, so the fill stays within 64 px only while training time lies
                    // between 0 and the maximum.
                    progress = (int) (progress * ((double) nestBlockEntity.getTrainingTime() / nestBlockEntity.getMaxTrainTime()));
                    // The fill shares the background's left edge and u=0, so it grows from left to
                    // right over the background strip.
                    guiGraphics.blit(GoetyTwilight.location("textures/gui/train_bar.png"), -32, 0, 0.0F, 16.0F, progress, 16, 64, 32);
                    RenderSystem.disableBlend();
                    guiGraphics.pose().popPose();
                }
            }
        }
    }

    /**
     * Uses the same rows, offsets and conditions as the towerwood nest renderer, applied to a
     * beetle nest.
     */
    private static void renderBeetleNestInfo(RenderGuiLayerEvent.Post event, Player player, 
                                           BeetleNestBlockEntity beetleNestBlockEntity, 
                                           Font fontRenderer, GuiGraphics guiGraphics) {
        int width = event.getGuiGraphics().guiWidth();
        int height = event.getGuiGraphics().guiHeight();
        
        if (beetleNestBlockEntity.getPlayer() != null) {
            guiGraphics.pose().pushPose();
            guiGraphics.pose().translate(width / 2, height - 58, 0.0F);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            String ownerText = Component.translatable("tooltip.goety.blockOwner").getString() + 
                    beetleNestBlockEntity.getPlayer().getDisplayName().getString();
            int ownerWidth = fontRenderer.width(ownerText);
            guiGraphics.drawString(fontRenderer, ownerText, -ownerWidth / 2, -4, 0xFFFFFF);
            RenderSystem.disableBlend();
            guiGraphics.pose().popPose();
        }
        
        // This single combined condition has the same effect as the nested owner and identity
        // checks in the towerwood renderer: the rows inside are shown only to the owning player.
        if (beetleNestBlockEntity.getPlayer() != null && beetleNestBlockEntity.getPlayer() == player) {
            guiGraphics.pose().pushPose();
            guiGraphics.pose().translate(width / 2, height - 100, 0.0F);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            // Guard is the fallback label; follow replaces it whenever the nest reports it is not
            // guarding.
            String mode = Component.translatable("tooltip.goety.blockGuard").getString();
            if (!beetleNestBlockEntity.isGuarding()) {
                mode = Component.translatable("tooltip.goety.blockFollow").getString();
            }
            int modeWidth = fontRenderer.width(mode);
            guiGraphics.drawString(fontRenderer, mode, -modeWidth / 2, -4, 0xFFFFFF);
            RenderSystem.disableBlend();
            guiGraphics.pose().popPose();
            
            if (beetleNestBlockEntity.isSensorSensitive()) {
                guiGraphics.pose().pushPose();
                guiGraphics.pose().translate(width / 2, height - 90, 0.0F);
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                String senseText = Component.translatable("tooltip.goety.blockSense").getString();
                int senseWidth = fontRenderer.width(senseText);
                guiGraphics.drawString(fontRenderer, senseText, -senseWidth / 2, -4, 0xFFFFFF);
                RenderSystem.disableBlend();
                guiGraphics.pose().popPose();
            }
            
            if (beetleNestBlockEntity.isGrounding()) {
                guiGraphics.pose().pushPose();
                guiGraphics.pose().translate(width / 2, height - 46, 0.0F);
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                String groundedText = Component.translatable("tooltip.goety.blockGrounded").getString();
                int groundedWidth = fontRenderer.width(groundedText);
                guiGraphics.drawString(fontRenderer, groundedText, -groundedWidth / 2, -4, 0xFFFFFF);
                RenderSystem.disableBlend();
                guiGraphics.pose().popPose();
            }
        }
        
        // As with the towerwood nest, the training row is shown to any viewer once the spawn data
        // resolves and a training mob is set.
        if (!beetleNestBlockEntity.getEntityToSpawn().isEmpty()) {
            if (EntityType.by(beetleNestBlockEntity.getEntityToSpawn()).isPresent() && beetleNestBlockEntity.getTrainMob() != null) {
                guiGraphics.pose().pushPose();
                guiGraphics.pose().translate(width / 2, height - 68, 0.0F);
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                String trainText = Component.translatable("tooltip.goety.blockTrain").getString() +
                        beetleNestBlockEntity.amountTrainLeft() + "/" + beetleNestBlockEntity.maxTrainAmount() + " " +
                        beetleNestBlockEntity.getTrainMob().getDescription().getString();
                int trainWidth = fontRenderer.width(trainText);
                guiGraphics.drawString(fontRenderer, trainText, -trainWidth / 2, -4, 0xFFFFFF);
                RenderSystem.disableBlend();
                guiGraphics.pose().popPose();
                
                // The background strip is drawn first and the fill second, so the fill covers the
                // background from the left.
                if (beetleNestBlockEntity.amountTrainLeft() > 0) {
                    guiGraphics.pose().pushPose();
                    guiGraphics.pose().translate(width / 2, height - 86, 0.0F);
                    RenderSystem.enableBlend();
                    RenderSystem.defaultBlendFunc();
                    guiGraphics.blit(GoetyTwilight.location("textures/gui/train_bar.png"), -32, 0, 0.0F, 0.0F, 64, 16, 64, 32);
                    int progress = 64;
                    // With a maximum of 200 and 150 elapsed, the fill is (int)(64 * 0.75) = 48 px
                    // wide.
                    progress = (int) (progress * ((double) beetleNestBlockEntity.getTrainingTime() / beetleNestBlockEntity.getMaxTrainTime()));
                    guiGraphics.blit(GoetyTwilight.location("textures/gui/train_bar.png"), -32, 0, 0.0F, 16.0F, progress, 16, 64, 32);
                    RenderSystem.disableBlend();
                    guiGraphics.pose().popPose();
                }
            }
        }
    }

    /**
     * Uses the same layout as the nest renderers, plus one owner-only row at 116 above the bottom,
     * the highest on screen, when the altar reports its summon limit has been reached.
     */
    private static void renderWinterAltarInfo(RenderGuiLayerEvent.Post event, Player player, 
                                             WinterAltarBlockEntity winterAltarBlockEntity, 
                                             Font fontRenderer, GuiGraphics guiGraphics) {
        int width = event.getGuiGraphics().guiWidth();
        int height = event.getGuiGraphics().guiHeight();
        
        if (winterAltarBlockEntity.getPlayer() != null) {
            guiGraphics.pose().pushPose();
            guiGraphics.pose().translate(width / 2, height - 58, 0.0F);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            String ownerText = Component.translatable("tooltip.goety.blockOwner").getString() + 
                    winterAltarBlockEntity.getPlayer().getDisplayName().getString();
            int ownerWidth = fontRenderer.width(ownerText);
            guiGraphics.drawString(fontRenderer, ownerText, -ownerWidth / 2, -4, 0xFFFFFF);
            RenderSystem.disableBlend();
            guiGraphics.pose().popPose();
        }
        
        // Owner-only rows follow, gated by reference identity with the client's player.
        if (winterAltarBlockEntity.getPlayer() != null && winterAltarBlockEntity.getPlayer() == player) {
            guiGraphics.pose().pushPose();
            guiGraphics.pose().translate(width / 2, height - 100, 0.0F);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            String mode = Component.translatable("tooltip.goety.blockGuard").getString();
            if (!winterAltarBlockEntity.isGuarding()) {
                mode = Component.translatable("tooltip.goety.blockFollow").getString();
            }
            int modeWidth = fontRenderer.width(mode);
            guiGraphics.drawString(fontRenderer, mode, -modeWidth / 2, -4, 0xFFFFFF);
            RenderSystem.disableBlend();
            guiGraphics.pose().popPose();
            
            if (winterAltarBlockEntity.isSensorSensitive()) {
                guiGraphics.pose().pushPose();
                guiGraphics.pose().translate(width / 2, height - 90, 0.0F);
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                String senseText = Component.translatable("tooltip.goety.blockSense").getString();
                int senseWidth = fontRenderer.width(senseText);
                guiGraphics.drawString(fontRenderer, senseText, -senseWidth / 2, -4, 0xFFFFFF);
                RenderSystem.disableBlend();
                guiGraphics.pose().popPose();
            }
            
            if (winterAltarBlockEntity.isGrounding()) {
                guiGraphics.pose().pushPose();
                guiGraphics.pose().translate(width / 2, height - 46, 0.0F);
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                String groundedText = Component.translatable("tooltip.goety.blockGrounded").getString();
                int groundedWidth = fontRenderer.width(groundedText);
                guiGraphics.drawString(fontRenderer, groundedText, -groundedWidth / 2, -4, 0xFFFFFF);
                RenderSystem.disableBlend();
                guiGraphics.pose().popPose();
            }
            
            // The limit row is checked after the sense and grounded rows but drawn above the mode
            // row, so draw order does not follow screen order.
            if (winterAltarBlockEntity.reachedLimit()) {
                guiGraphics.pose().pushPose();
                guiGraphics.pose().translate(width / 2, height - 116, 0.0F);
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                // Unlike the other rows, this label uses an "info." translation key and has
                // nothing appended to it.
                String limitText = Component.translatable("info.goety.summon.limit").getString();
                int limitWidth = fontRenderer.width(limitText);
                guiGraphics.drawString(fontRenderer, limitText, -limitWidth / 2, -4, 0xFFFFFF);
                RenderSystem.disableBlend();
                guiGraphics.pose().popPose();
            }
        }
        
        // Like the nest renderers, the training text and bar here are shown to any viewer.
        if (!winterAltarBlockEntity.getEntityToSpawn().isEmpty()) {
            if (EntityType.by(winterAltarBlockEntity.getEntityToSpawn()).isPresent() && winterAltarBlockEntity.getTrainMob() != null) {
                guiGraphics.pose().pushPose();
                guiGraphics.pose().translate(width / 2, height - 68, 0.0F);
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                String trainText = Component.translatable("tooltip.goety.blockTrain").getString() +
                        winterAltarBlockEntity.amountTrainLeft() + "/" + winterAltarBlockEntity.maxTrainAmount() + " " +
                        winterAltarBlockEntity.getTrainMob().getDescription().getString();
                int trainWidth = fontRenderer.width(trainText);
                guiGraphics.drawString(fontRenderer, trainText, -trainWidth / 2, -4, 0xFFFFFF);
                RenderSystem.disableBlend();
                guiGraphics.pose().popPose();
                
                if (winterAltarBlockEntity.amountTrainLeft() > 0) {
                    guiGraphics.pose().pushPose();
                    guiGraphics.pose().translate(width / 2, height - 86, 0.0F);
                    RenderSystem.enableBlend();
                    RenderSystem.defaultBlendFunc();
                    guiGraphics.blit(GoetyTwilight.location("textures/gui/train_bar.png"), -32, 0, 0.0F, 0.0F, 64, 16, 64, 32);
                    int progress = 64;
                    // The fill uses the same unclamped ratio as the other renderers; e.g. 10 of 40
                    // ticks gives a 16 px fill.
                    progress = (int) (progress * ((double) winterAltarBlockEntity.getTrainingTime() / winterAltarBlockEntity.getMaxTrainTime()));
                    guiGraphics.blit(GoetyTwilight.location("textures/gui/train_bar.png"), -32, 0, 0.0F, 16.0F, progress, 16, 64, 32);
                    RenderSystem.disableBlend();
                    guiGraphics.pose().popPose();
                }
            }
        }
    }
}
