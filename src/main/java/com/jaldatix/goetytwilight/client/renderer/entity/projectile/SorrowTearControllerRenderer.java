package com.jaldatix.goetytwilight.client.renderer.entity.projectile;

import com.jaldatix.goetytwilight.GoetyTwilight;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import twilightforest.client.renderer.entity.CustomProjectileTextureRenderer;

/**
 * Draws the sorrow tear controller, the cloud that drops the tears, as a flat sprite of its
 * texture.
 */
public class SorrowTearControllerRenderer extends CustomProjectileTextureRenderer {

    public SorrowTearControllerRenderer(EntityRendererProvider.Context context) {
        super(context, GoetyTwilight.location("textures/entity/projectile/sorrow_tear_controller.png"));
    }
}
