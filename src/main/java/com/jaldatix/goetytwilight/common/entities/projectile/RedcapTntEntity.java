/*
 * Primed TNT variant that hops up from a given point and explodes after 80 ticks through Goety's
 * looting explosion at power 4, which leaves blocks intact. It also records the entity that set it
 * off. The owner is its own field, returned by getOwner and copied in restoreFrom when the entity
 * is recreated.
 */
package com.jaldatix.goetytwilight.common.entities.projectile;

import com.Polarice3.Goety.utils.ExplosionUtil;
import com.Polarice3.Goety.utils.LootingExplosion;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class RedcapTntEntity extends PrimedTnt {
    @Nullable
    private LivingEntity trueOwner;

    public RedcapTntEntity(EntityType<? extends PrimedTnt> type, Level level) {
        super(type, level);
    }

    public RedcapTntEntity(Level level, double x, double y, double z, @Nullable LivingEntity owner) {
        super(ModEntityType.REDCAP_TNT.get(), level);
        this.setPos(x, y, z);
        // A random horizontal direction gives a tiny 0.02 sideways nudge, on top of a 0.2 upward
        // hop.
        double angle = level.random.nextDouble() * ((float)Math.PI * 2F);
        this.setDeltaMovement(-Math.sin(angle) * 0.02D, 0.2F, -Math.cos(angle) * 0.02D);
        // 80 ticks is 4 seconds at 20 ticks per second.
        this.setFuse(80);
        // Previous position equals the start, so the first tick does not interpolate from
        // elsewhere.
        this.xo = x;
        this.yo = y;
        this.zo = z;
        this.trueOwner = owner;
    }

    protected void explode() {
        LootingExplosion.Mode mode = LootingExplosion.Mode.REGULAR;
        // Centered 1/16 of the entity's height above its base; KEEP leaves blocks in place.
        ExplosionUtil.lootExplode(this.level(), this, this.getX(), this.getY(0.0625D), this.getZ(), 4.0F, false, Explosion.BlockInteraction.KEEP, mode);
        if (this.level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.EXPLOSION_EMITTER, this.getX(), this.getY(0.0625D), this.getZ(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    @Nullable
    public LivingEntity getOwner() {
        return this.trueOwner;
    }

    public void restoreFrom(Entity entity) {
        super.restoreFrom(entity);
        if (entity instanceof RedcapTntEntity other) {
            this.trueOwner = other.trueOwner;
        }
    }
}
