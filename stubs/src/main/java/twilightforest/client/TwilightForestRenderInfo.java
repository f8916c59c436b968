// Stand-in for Twilight Forest (the Twilight Forest dimension's sky and fog effects): only what the mod calls.
package twilightforest.client;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.world.phys.Vec3;

public class TwilightForestRenderInfo extends DimensionSpecialEffects {
    public TwilightForestRenderInfo(float cloudLevel, boolean hasGround, SkyType skyType, boolean forceBrightLightmap,
            boolean constantAmbientLight) {
        super(cloudLevel, hasGround, skyType, forceBrightLightmap, constantAmbientLight);
    }

    /** The fog keeps its colour at every brightness. */
    @Override
    public Vec3 getBrightnessDependentFogColor(Vec3 fogColor, float brightness) {
        return fogColor;
    }

    @Override
    public boolean isFoggyAt(int x, int y) {
        return false;
    }
}
