// Stand-in for Minecraft (what a particle is spawned with: its type and data): only what the mod calls.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
