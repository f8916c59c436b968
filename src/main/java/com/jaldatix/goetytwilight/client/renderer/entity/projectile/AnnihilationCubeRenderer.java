package com.jaldatix.goetytwilight.client.renderer.entity.projectile;

import com.jaldatix.goetytwilight.GoetyTwilight;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import twilightforest.client.renderer.entity.CustomProjectileTextureRenderer;

/**
 * Draws the annihilation cube as a flat sprite of its texture.
 */
public class AnnihilationCubeRenderer extends CustomProjectileTextureRenderer {

    public AnnihilationCubeRenderer(EntityRendererProvider.Context context) {
        super(context, GoetyTwilight.location("textures/entity/projectile/annihilation_cube.png"));
    }
}
