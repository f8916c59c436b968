// Stand-in for Minecraft (hands out one vertex buffer per render type): only what the mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    /**
     * Batches vertices per render type until a batch ends; an ended batch is "drawn": its vertex
     * count is added to that type's tally, and its mesh kept, so a renderer's job can be read back.
     */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> building = new LinkedHashMap<>();
        private final Map<RenderType, Integer> drawnVertexCounts = new LinkedHashMap<>();
        private final List<Map.Entry<RenderType, MeshData>> drawn = new ArrayList<>();

        public BufferSource() {
        }

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            return building.computeIfAbsent(renderType, type -> new BufferBuilder(type.mode(), type.format()));
        }

        public void endBatch() {
            for (RenderType type : new ArrayList<>(building.keySet())) {
                endBatch(type);
            }
        }

        public void endBatch(RenderType renderType) {
            BufferBuilder builder = building.remove(renderType);
            if (builder != null) {
                MeshData mesh = builder.build();
                if (mesh != null) {
                    drawnVertexCounts.merge(renderType, mesh.drawState().vertexCount(), Integer::sum);
                    drawn.add(Map.entry(renderType, mesh));
                }
            }
        }

        /** Vertices drawn per render type by the batches ended so far. */
        public Map<RenderType, Integer> drawnVertexCounts() {
            return Collections.unmodifiableMap(drawnVertexCounts);
        }

        /** The meshes drawn so far, with their render types, in the order their batches ended. */
        public List<Map.Entry<RenderType, MeshData>> drawn() {
            return Collections.unmodifiableList(drawn);
        }
    }
}
