// Stand-in for Minecraft (the layout of a vertex: which elements it carries): only what the mod calls.
package com.mojang.blaze3d.vertex;

import java.util.List;

public class VertexFormat {
    private final String name;
    private final List<String> elements;

    VertexFormat(String name, List<String> elements) {
        this.name = name;
        this.elements = List.copyOf(elements);
    }

    @Override
    public String toString() {
        return name + elements;
    }

    public enum Mode {
        /** Four vertices per face. */
        QUADS
    }
}
