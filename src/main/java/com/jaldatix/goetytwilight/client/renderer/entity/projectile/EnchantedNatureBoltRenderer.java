package com.jaldatix.goetytwilight.client.renderer.entity.projectile;

import com.jaldatix.goetytwilight.GoetyTwilight;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import twilightforest.client.renderer.entity.CustomProjectileTextureRenderer;

/**
 * Draws the enchanted nature bolt as a flat sprite of its texture.
 */
public class EnchantedNatureBoltRenderer extends CustomProjectileTextureRenderer {

    public EnchantedNatureBoltRenderer(EntityRendererProvider.Context context) {
        super(context, GoetyTwilight.location("textures/entity/projectile/enchanted_nature_bolt.png"));
    }
}
