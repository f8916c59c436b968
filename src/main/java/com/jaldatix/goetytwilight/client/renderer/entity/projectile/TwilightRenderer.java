/*
 * Renders the twilight orb through the Twilight Forest flat-sprite projectile renderer and picks
 * its texture per entity. The constructor gives the base class the normal texture, and
 * getTextureLocation overrides the lookup on each call, so an orb whose isOrange flag turns on
 * switches texture without a new renderer.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.projectile;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.common.entities.projectile.TwilightEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.Projectile;

import twilightforest.client.renderer.entity.CustomProjectileTextureRenderer;

/**
 * Draws the twilight orb as a flat sprite; the exploding orange variant gets its own texture.
 */
public class TwilightRenderer extends CustomProjectileTextureRenderer {
    private static final ResourceLocation TEXTURE = GoetyTwilight.location("textures/entity/projectile/twilight_orb.png");
    private static final ResourceLocation ORANGE_TEXTURE = GoetyTwilight.location("textures/entity/projectile/twilight_orb_orange.png");

    public TwilightRenderer(EntityRendererProvider.Context context) {
        super(context, TEXTURE);
    }

    @Override
    public ResourceLocation getTextureLocation(Projectile entity) {
        // Any projectile that is not a TwilightEntity, and any orb with isOrange false, gets the
        // normal texture.
        return entity instanceof TwilightEntity orb && orb.isOrange() ? ORANGE_TEXTURE : TEXTURE;
    }
}
