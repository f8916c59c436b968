// Stand-in for Minecraft (the game renderer: its camera, light map and shaders): only what the mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import net.minecraft.client.Camera;

public class GameRenderer {
    private static final ShaderInstance PARTICLE_SHADER = new ShaderInstance("particle", DefaultVertexFormat.PARTICLE);

    private final LightTexture lightTexture = new LightTexture();
    private final Camera mainCamera = new Camera();

    public static ShaderInstance getParticleShader() {
        return PARTICLE_SHADER;
    }

    public LightTexture lightTexture() {
        return lightTexture;
    }

    public Camera getMainCamera() {
        return mainCamera;
    }
}
