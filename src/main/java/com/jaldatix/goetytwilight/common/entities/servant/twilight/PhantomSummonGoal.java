package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import com.Polarice3.Goety.init.ModSounds;
import com.jaldatix.goetytwilight.config.ModConfig;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Chant goal that makes the lich call phantom clones of itself. A phantom fights beside it, takes
 * no damage and is discarded after its 600-tick life.
 */
class PhantomSummonGoal extends AbstractChantGoal {
    private static final int MAX_PHANTOMS = 2;

    public PhantomSummonGoal(LichServant lich) {
        super(lich, EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        // Phantoms never summon phantoms of their own.
        return lich.getTarget() != null && !lich.isPhantom() && lich.getPhantomSummonCooldown() <= 0
                && lich.getPhantomSummonCount() < MAX_PHANTOMS && !lich.getIsCasting()
                && ModConfig.get(ModConfig.COMMON.LICH_SERVANT_PHANTOM_ENABLED);
    }

    @Override
    protected int getChantDuration() {
        return 40;
    }

    @Override
    protected void onChantStart() {
        lich.playSound(ModSounds.PREPARE_SUMMON.get(), 1.0F, 1.0F);
    }

    @Override
    protected void onChantTick() {
        spawnChantParticles(0.6F, 0.6F, 0.9F);
    }

    @Override
    protected void onChantComplete() {
        lich.swing(InteractionHand.MAIN_HAND);
        // Phantoms that have gone are dropped, so the list holds only the living ones.
        lich.getSummonedPhantoms().removeIf(phantom -> !phantom.isAlive());
        // Fills up to the cap; a blocked spot still uses up an attempt.
        for (int i = lich.getPhantomSummonCount(); i < MAX_PHANTOMS; i++) {
            summonPhantom();
        }
        // 1200 ticks, one minute.
        lich.setPhantomSummonCooldown(1200);
    }

    private void summonPhantom() {
        double angle = lich.getRandom().nextDouble() * 2.0D * Math.PI;
        double x = lich.getX() + Math.cos(angle) * 2.0D;
        double z = lich.getZ() + Math.sin(angle) * 2.0D;
        if (!lich.level().noCollision(lich.getType().getSpawnAABB(x, lich.getY(), z))) {
            return;
        }
        LichServant phantom = ModEntityType.LICH_SERVANT.get().create(lich.level());
        phantom.setPhantom(true);
        // The original lich owns its phantoms, so what they summon belongs to it as well.
        phantom.setTrueOwner(lich);
        phantom.moveTo(x, lich.getY(), z, lich.getYRot(), 0.0F);
        phantom.setTarget(lich.getTarget());
        lich.getSummonedPhantoms().add(phantom);
        lich.increasePhantomSummonCount();
        lich.level().addFreshEntity(phantom);
        phantom.playSound(ModSounds.SUMMON_SPELL.get(), 1.0F, 1.0F);
        makeMagicTrail(lich.getEyePosition(), phantom.getEyePosition(), 0.6F, 0.6F, 0.9F);
    }
}
