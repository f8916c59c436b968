package com.jaldatix.goetytwilight.client.gui.screen.inventory;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.common.compat.curios.LichServantCuriosMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/**
 * The lich's curio slots over the player inventory. Their number follows the lich's slot types, so
 * each curio slot gets its frame drawn from the texture's spare area at u 176.
 */
public class LichServantCuriosScreen extends AbstractContainerScreen<LichServantCuriosMenu> {
    private static final ResourceLocation TEXTURE = GoetyTwilight.location("textures/gui/lich_servant_curios.png");

    public LichServantCuriosScreen(LichServantCuriosMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageHeight = 186;
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.blit(TEXTURE, this.leftPos, this.topPos, 0.0F, 0.0F, this.imageWidth, this.imageHeight, 256, 256);
        // The 36 player slots come last; everything before them is a curio slot.
        int curioSlots = this.menu.slots.size() - 36;
        for (int i = 0; i < curioSlots; i++) {
            Slot slot = this.menu.slots.get(i);
            guiGraphics.blit(TEXTURE, this.leftPos + slot.x - 1, this.topPos + slot.y - 1, 176.0F, 0.0F, 18, 18, 256,
                    256);
        }
    }
}
