// Stand-in for Minecraft (draws the GUI: text and textures, at a pose): only what the mod calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector3f;

/** Records what it is asked to draw, at the screen position the pose puts it. */
public class GuiGraphics {
    private final Minecraft minecraft;
    private final MultiBufferSource.BufferSource bufferSource;
    private final PoseStack pose = new PoseStack();
    private final List<DrawnString> drawnStrings = new ArrayList<>();
    private final List<Blit> blits = new ArrayList<>();
    private final List<DrawnItem> drawnItems = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.minecraft = minecraft;
        this.bufferSource = bufferSource;
    }

    public int guiWidth() {
        return minecraft.getWindow().getGuiScaledWidth();
    }

    public int guiHeight() {
        return minecraft.getWindow().getGuiScaledHeight();
    }

    public PoseStack pose() {
        return pose;
    }

    public MultiBufferSource.BufferSource bufferSource() {
        return bufferSource;
    }

    /** Draws text with a shadow, its top left at (x, y); returns the x just past the text. */
    public int drawString(Font font, String text, int x, int y, int color) {
        if (text == null) {
            return 0;
        }
        Vector3f at = screen(x, y);
        drawnStrings.add(new DrawnString(text, at.x(), at.y(), color));
        return x + font.width(text) + 1;
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color);
    }

    /** Draws text with its middle at x. */
    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        String string = text.getString();
        drawString(font, string, x - font.width(string) / 2, y, color);
    }

    /** Draws the item's icon, its top left at (x, y). */
    public void renderItem(ItemStack stack, int x, int y) {
        Vector3f at = screen(x, y);
        drawnItems.add(new DrawnItem(stack, at.x(), at.y()));
    }

    /** Draws a width by height part of a texture of the given size, from (u, v), its top left at (x, y). */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        Vector3f at = screen(x, y);
        blits.add(new Blit(texture, at.x(), at.y(), width, height, u, v, textureWidth, textureHeight));
    }

    private Vector3f screen(float x, float y) {
        return pose.last().pose().transformPosition(x, y, 0.0F, new Vector3f());
    }

    public List<DrawnString> drawnStrings() {
        return Collections.unmodifiableList(drawnStrings);
    }

    public List<Blit> blits() {
        return Collections.unmodifiableList(blits);
    }

    public List<DrawnItem> drawnItems() {
        return Collections.unmodifiableList(drawnItems);
    }

    /** Text drawn, at its screen position. */
    public record DrawnString(String text, float x, float y, int color) {
    }

    /** An item icon drawn, at its screen position. */
    public record DrawnItem(ItemStack stack, float x, float y) {
    }

    /** A texture part drawn, at its screen position. */
    public record Blit(ResourceLocation texture, float x, float y, int width, int height, float u, float v, int textureWidth,
            int textureHeight) {
    }
}
