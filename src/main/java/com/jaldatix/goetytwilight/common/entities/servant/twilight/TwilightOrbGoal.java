package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import com.Polarice3.Goety.init.ModSounds;
import com.jaldatix.goetytwilight.common.entities.projectile.TwilightEntity;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Short chant goal that ends by throwing a twilight orb at a target in sight.
 */
class TwilightOrbGoal extends AbstractChantGoal {

    public TwilightOrbGoal(LichServant lich) {
        super(lich, EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity target = lich.getTarget();
        return target != null && lich.getTwilightOrbCooldown() <= 0 && !lich.getIsCasting()
                && lich.hasLineOfSight(target);
    }

    @Override
    protected int getChantDuration() {
        return 20;
    }

    @Override
    protected void onChantTick() {
        // The orb's own trail color.
        spawnChantParticles(0.17F, 0.8F, 0.69F);
    }

    @Override
    protected void onChantComplete() {
        // 100 ticks, five seconds, even when the target was lost during the chant.
        lich.setTwilightOrbCooldown(100);
        LivingEntity target = lich.getTarget();
        if (target == null) {
            return;
        }
        lich.swing(InteractionHand.MAIN_HAND);
        // The Twilight spell's default stats: no potency, radius or burning, velocity 1.
        TwilightEntity orb = new TwilightEntity(lich.level(), lich, 0, 1.0F, 0, 0, false);
        orb.setPos(lich.getX(), lich.getEyeY() - 0.1D, lich.getZ());
        orb.shoot(target.getX() - orb.getX(), target.getY(0.5D) - orb.getY(), target.getZ() - orb.getZ(), 2.0F, 0.9F);
        lich.level().addFreshEntity(orb);
        lich.playSound(ModSounds.CAST_SPELL.get(), 1.0F, 1.0F);
    }
}
