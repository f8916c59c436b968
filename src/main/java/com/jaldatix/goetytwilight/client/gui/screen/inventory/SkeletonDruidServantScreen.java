/*
 * Draws the druid servant's inventory screen at a height set by the menu's row count. The
 * background is built from two strips of the vanilla chest texture so that the rows and the player
 * inventory meet at any count.
 */
package com.jaldatix.goetytwilight.client.gui.screen.inventory;

import com.jaldatix.goetytwilight.common.entities.servant.twilight.SkeletonDruidServantMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * The druid's inventory drawn like a chest, from the vanilla chest texture: the top of it cut to
 * the menu's rows, then the player inventory part.
 */
public class SkeletonDruidServantScreen extends AbstractContainerScreen<SkeletonDruidServantMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation
            .withDefaultNamespace("textures/gui/container/generic_54.png");
    private final int containerRows;

    public SkeletonDruidServantScreen(SkeletonDruidServantMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.containerRows = menu.getRowCount();
        // With 3 rows the screen is 114 + 54 = 168 high and the inventory label sits at y 74.
        this.imageHeight = 114 + this.containerRows * 18;
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int top = this.containerRows * 18 + 17;
        guiGraphics.blit(TEXTURE, this.leftPos, this.topPos, 0.0F, 0.0F, this.imageWidth, top, 256, 256);
        // The second strip starts at v 126, where the texture's player-inventory part begins, and
        // is 96 high; with 3 rows it is drawn 71 below the top.
        guiGraphics.blit(TEXTURE, this.leftPos, this.topPos + top, 0.0F, 126.0F, this.imageWidth, 96, 256, 256);
    }
}
