package com.jaldatix.goetytwilight.client.gui.screen.inventory;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.LichServantMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * The lich's six equipment slots over the player inventory; the texture holds their frames.
 */
public class LichServantScreen extends AbstractContainerScreen<LichServantMenu> {
    private static final ResourceLocation TEXTURE = GoetyTwilight.location("textures/gui/lich_servant.png");

    public LichServantScreen(LichServantMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // The menu puts the player backpack at y 104 and the hotbar at 162.
        this.imageHeight = 186;
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.blit(TEXTURE, this.leftPos, this.topPos, 0.0F, 0.0F, this.imageWidth, this.imageHeight, 256, 256);
    }
}
