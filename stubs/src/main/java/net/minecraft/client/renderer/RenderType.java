// Stand-in for Minecraft (a render type: a vertex layout, a primitive mode and the texture it draws with): only what the mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;

/** One instance per name and texture, as the game memoizes them, so a type can key a map. */
public class RenderType {
    private static final Map<String, RenderType> TYPES = new ConcurrentHashMap<>();
    private static final RenderType SOLID = new RenderType("solid", DefaultVertexFormat.BLOCK, null);

    private final String name;
    private final VertexFormat format;
    @Nullable
    private final ResourceLocation texture;

    private RenderType(String name, VertexFormat format, @Nullable ResourceLocation texture) {
        this.name = name;
        this.format = format;
        this.texture = texture;
    }

    private static RenderType entity(String name, ResourceLocation texture) {
        Objects.requireNonNull(texture, "texture");
        return TYPES.computeIfAbsent(name + "[" + texture + "]", key -> new RenderType(name, DefaultVertexFormat.NEW_ENTITY, texture));
    }

    /** Opaque block geometry. */
    public static RenderType solid() {
        return SOLID;
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return entity("entity_cutout_no_cull", texture);
    }

    public static RenderType entityTranslucent(ResourceLocation texture) {
        return entity("entity_translucent", texture);
    }

    public static RenderType armorCutoutNoCull(ResourceLocation texture) {
        return entity("armor_cutout_no_cull", texture);
    }

    public VertexFormat format() {
        return format;
    }

    public VertexFormat.Mode mode() {
        return VertexFormat.Mode.QUADS;
    }

    /** The texture drawn with, or null for block types, which draw from the block atlas. */
    @Nullable
    public ResourceLocation texture() {
        return texture;
    }

    @Override
    public String toString() {
        return texture == null ? name : name + "[" + texture + "]";
    }
}
