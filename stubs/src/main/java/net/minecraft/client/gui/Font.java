// Stand-in for Minecraft (the game font: how wide text is drawn): only what the mod calls.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;

    /**
     * The drawn width in GUI pixels: each glyph's width plus one pixel of spacing. Most glyphs of
     * the default font are five pixels wide; a few are narrower.
     */
    public int width(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += glyphAdvance(text.charAt(i));
        }
        return width;
    }

    private static int glyphAdvance(char c) {
        return switch (c) {
            case 'i', '!', '.', ',', ':', ';', '|', '\'' -> 2;
            case 'l', '`' -> 3;
            case ' ', 't', 'I', '[', ']' -> 4;
            default -> 6;
        };
    }
}
