package com.jaldatix.goetytwilight.client.renderer.entity.projectile;

import com.jaldatix.goetytwilight.GoetyTwilight;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import twilightforest.client.renderer.entity.CustomProjectileTextureRenderer;

/**
 * Draws the enchanted paper knife as a flat sprite of its texture.
 */
public class EnchantedPaperKnifeRenderer extends CustomProjectileTextureRenderer {

    public EnchantedPaperKnifeRenderer(EntityRendererProvider.Context context) {
        super(context, GoetyTwilight.location("textures/entity/projectile/enchanted_paper_knife.png"));
    }
}
