// Stand-in for Goety (a colour as three floats from 0 to 1): only what the mod calls.
package com.Polarice3.Goety.utils;

import net.minecraft.ChatFormatting;

public class ColorUtil {
    public final float red;
    public final float green;
    public final float blue;

    /** The colour of a text formatting (black for one that has no colour). */
    public ColorUtil(ChatFormatting formatting) {
        this(formatting.getColor() == null ? 0 : formatting.getColor());
    }

    /** From a packed 0xRRGGBB colour. */
    private ColorUtil(int color) {
        this.red = ((color >> 16) & 0xFF) / 255.0F;
        this.green = ((color >> 8) & 0xFF) / 255.0F;
        this.blue = (color & 0xFF) / 255.0F;
    }
}
