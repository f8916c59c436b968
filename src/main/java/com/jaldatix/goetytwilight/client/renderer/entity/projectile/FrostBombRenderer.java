package com.jaldatix.goetytwilight.client.renderer.entity.projectile;

import com.jaldatix.goetytwilight.GoetyTwilight;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import twilightforest.client.renderer.entity.CustomProjectileTextureRenderer;

/**
 * Draws the frost bomb as a flat sprite of its texture.
 */
public class FrostBombRenderer extends CustomProjectileTextureRenderer {

    public FrostBombRenderer(EntityRendererProvider.Context context) {
        super(context, GoetyTwilight.location("textures/entity/projectile/frost_bomb.png"));
    }
}
