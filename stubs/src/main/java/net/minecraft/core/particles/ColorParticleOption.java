// Stand-in for Minecraft (particle options carrying an ARGB colour): only what the mod calls.
package net.minecraft.core.particles;

public class ColorParticleOption implements ParticleOptions {
    private final ParticleType<ColorParticleOption> type;
    private final int color;

    private ColorParticleOption(ParticleType<ColorParticleOption> type, int color) {
        this.type = type;
        this.color = color;
    }

    /** An opaque colour from channels in [0, 1]. */
    public static ColorParticleOption create(ParticleType<ColorParticleOption> type, float red, float green, float blue) {
        int argb = 0xFF000000 | channel(red) << 16 | channel(green) << 8 | channel(blue);
        return new ColorParticleOption(type, argb);
    }

    private static int channel(float value) {
        return Math.round(Math.max(0.0F, Math.min(1.0F, value)) * 255.0F);
    }

    @Override
    public ParticleType<ColorParticleOption> getType() {
        return type;
    }

}
