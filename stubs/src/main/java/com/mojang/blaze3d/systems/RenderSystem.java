// Stand-in for Minecraft (the render state: blending, culling, depth, shader, textures): only what the mod calls.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix4f;

/** No GL here: the state a draw records is kept in fields. */
public final class RenderSystem {
    private static final Matrix4f MODEL_VIEW_MATRIX = new Matrix4f();
    private static final ResourceLocation[] SHADER_TEXTURES = new ResourceLocation[12];
    private static boolean blend;
    @Nullable
    private static Supplier<ShaderInstance> shader;

    private RenderSystem() {
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    // Blend function, culling, depth and shader colour change no recorded draw, so none is kept.
    public static void defaultBlendFunc() {
    }

    public static void enableCull() {
    }

    public static void disableCull() {
    }

    public static void enableDepthTest() {
    }

    public static void depthMask(boolean write) {
    }

    public static void setShader(Supplier<ShaderInstance> shaderSupplier) {
        shader = shaderSupplier;
    }

    @Nullable
    public static ShaderInstance getShader() {
        return shader == null ? null : shader.get();
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        SHADER_TEXTURES[unit] = texture;
    }

    /** The texture bound to a unit, or null. */
    @Nullable
    public static ResourceLocation getShaderTextureLocation(int unit) {
        return SHADER_TEXTURES[unit];
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
    }

    /** The live model-view matrix: setting it changes what later draws are placed with. */
    public static Matrix4f getModelViewMatrix() {
        return MODEL_VIEW_MATRIX;
    }

    public static boolean isBlendEnabled() {
        return blend;
    }

}
