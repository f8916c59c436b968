// Stand-in for Minecraft (how a dimension's sky, clouds and fog are drawn): only what the mod calls.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public abstract class DimensionSpecialEffects {
    /**
     * This map starts empty, while the game's already holds the overworld, nether and end effects,
     * so here forType gives null for those until they are registered.
     */
    private static final Map<ResourceLocation, DimensionSpecialEffects> EFFECTS = new HashMap<>();

    private final float cloudLevel;
    private final boolean hasGround;
    private final SkyType skyType;
    private final boolean forceBrightLightmap;
    private final boolean constantAmbientLight;

    public DimensionSpecialEffects(float cloudLevel, boolean hasGround, SkyType skyType, boolean forceBrightLightmap,
            boolean constantAmbientLight) {
        this.cloudLevel = cloudLevel;
        this.hasGround = hasGround;
        this.skyType = skyType;
        this.forceBrightLightmap = forceBrightLightmap;
        this.constantAmbientLight = constantAmbientLight;
    }

    /** The host's side of RegisterDimensionSpecialEffectsEvent: effects by a dimension type's effects id. */
    public static void register(ResourceLocation effectsLocation, DimensionSpecialEffects effects) {
        synchronized (EFFECTS) {
            EFFECTS.put(effectsLocation, effects);
        }
    }

    /** The effects registered for a dimension type's effects id, or null. */
    @Nullable
    public static DimensionSpecialEffects forType(ResourceLocation effectsLocation) {
        synchronized (EFFECTS) {
            return EFFECTS.get(effectsLocation);
        }
    }

    public abstract Vec3 getBrightnessDependentFogColor(Vec3 fogColor, float brightness);

    public abstract boolean isFoggyAt(int x, int y);

    public float getCloudHeight() {
        return cloudLevel;
    }

    public boolean hasGround() {
        return hasGround;
    }

    public SkyType skyType() {
        return skyType;
    }

    public boolean forceBrightLightmap() {
        return forceBrightLightmap;
    }

    public boolean constantAmbientLight() {
        return constantAmbientLight;
    }

    public enum SkyType {
        NONE,
        NORMAL,
        END
    }
}
