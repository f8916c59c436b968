package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import com.jaldatix.goetytwilight.core.registry.ModEntityType;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;

/**
 * One ice shield circling a snow queen servant; the queen makes and moves it. It is pickable, so
 * it catches what is aimed through it, takes no damage, and is drawn as packed ice.
 */
public class SnowQueenIceShieldServant extends TFPart<SnowQueenServant> {
    private static final ResourceLocation RENDERER = ResourceLocation.fromNamespaceAndPath("goetytwilight", "snowqueen_iceshield");

    public SnowQueenIceShieldServant(SnowQueenServant parent) {
        super(parent);
        // A part starts with its parent's size; the shield takes the size of its own type.
        this.refreshDimensions();
    }

    @Override
    public EntityDimensions getDimensions(Pose pose) {
        return ModEntityType.SNOW_QUEEN_ICE_SHIELD_SERVANT.get().getDimensions();
    }

    @Override
    public ResourceLocation renderer() {
        return RENDERER;
    }

    @Override
    public boolean isPickable() {
        return true;
    }
}
