// Stand-in for Minecraft (uploads built mesh data and draws it with the current shader): only what the mod calls.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/** No GL here: each draw is recorded with the render state it was made under. */
public class BufferUploader {
    private static final List<Draw> DRAWN = new ArrayList<>();

    public static void drawWithShader(MeshData mesh) {
        MeshData.DrawState state = mesh.drawState();
        synchronized (DRAWN) {
            DRAWN.add(new Draw(state.mode(), state.format(), state.vertexCount(), mesh.vertices(), RenderSystem.getShader(),
                    RenderSystem.getShaderTextureLocation(0), RenderSystem.isBlendEnabled()));
        }
        mesh.close();
    }

    /** Every draw since the last reset, oldest first. */
    public static List<Draw> drawn() {
        synchronized (DRAWN) {
            return Collections.unmodifiableList(new ArrayList<>(DRAWN));
        }
    }

    /** Forgets the draws recorded so far. */
    public static void reset() {
        synchronized (DRAWN) {
            DRAWN.clear();
        }
    }

    public record Draw(VertexFormat.Mode mode, VertexFormat format, int vertexCount, List<BufferBuilder.Vertex> vertices,
            @Nullable ShaderInstance shader, @Nullable ResourceLocation texture, boolean blend) {
    }
}
