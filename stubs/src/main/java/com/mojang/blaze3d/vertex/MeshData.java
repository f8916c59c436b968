// Stand-in for Minecraft (the built vertices of one draw, ready to upload): only what the mod calls.
package com.mojang.blaze3d.vertex;

import java.util.List;

public class MeshData implements AutoCloseable {
    private final DrawState drawState;
    private final List<BufferBuilder.Vertex> vertices;

    MeshData(VertexFormat format, VertexFormat.Mode mode, List<BufferBuilder.Vertex> vertices) {
        this.vertices = List.copyOf(vertices);
        this.drawState = new DrawState(format, this.vertices.size(), mode);
    }

    public DrawState drawState() {
        return drawState;
    }

    public List<BufferBuilder.Vertex> vertices() {
        return vertices;
    }

    @Override
    public void close() {
    }

    public record DrawState(VertexFormat format, int vertexCount, VertexFormat.Mode mode) {
    }
}
