// Stand-in for Minecraft (the shared tesselator that hands out buffer builders): only what the mod calls.
package com.mojang.blaze3d.vertex;

public class Tesselator {
    private static Tesselator instance;

    private Tesselator() {
    }

    public static synchronized Tesselator getInstance() {
        if (instance == null) {
            instance = new Tesselator();
        }
        return instance;
    }

    public BufferBuilder begin(VertexFormat.Mode mode, VertexFormat format) {
        return new BufferBuilder(mode, format);
    }
}
