package com.jaldatix.goetytwilight.client.renderer.entity.projectile;

import com.jaldatix.goetytwilight.GoetyTwilight;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import twilightforest.client.renderer.entity.CustomProjectileTextureRenderer;

/**
 * Draws the falling sorrow tear as a flat sprite of its texture.
 */
public class SorrowTearRenderer extends CustomProjectileTextureRenderer {

    public SorrowTearRenderer(EntityRendererProvider.Context context) {
        super(context, GoetyTwilight.location("textures/entity/projectile/sorrow_tear.png"));
    }
}
