// Stand-in for Goety (a particle that trails toward a point, in a colour): only what the mod calls.
package com.Polarice3.Goety.client.particles;

import com.Polarice3.Goety.utils.ColorUtil;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.phys.Vec3;

public record GatherTrailParticleOption(ColorUtil color, Vec3 target) implements ParticleOptions {
    @Override
    public ParticleType<GatherTrailParticleOption> getType() {
        return ModParticleTypes.GATHER_TRAIL.get();
    }
}
