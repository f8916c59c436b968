/*
 * A chant goal that lets a LichServant heal itself by draining health from its own nearby
 * servants. It starts only while the lich has a target, is below max health, has no life-drain
 * cooldown left and is not already casting. The chant length is 50, with purple gathering and
 * portal particles at the start and on every fifth chant tick. The drain runs in onChantComplete,
 * which then sets the lich's life-drain cooldown to 2400.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.client.particles.GatherTrailParticleOption;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

class LifeDrainGoal extends AbstractChantGoal {
    public LifeDrainGoal(LichServant lich) {
        super(lich, EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        return lich.getTarget() != null && lich.getHealth() < lich.getMaxHealth() && 
               lich.getLifeDrainCooldown() <= 0 && !lich.getIsCasting();
    }

    @Override
    protected int getChantDuration() {
        return 50;
    }

    @Override
    protected void onChantStart() {
        if (lich.level() instanceof ServerLevel serverWorld) {
            lich.playSound(ModSounds.VOID_PREPARE_SPELL.get(), 2.0F, 0.5F);
            spawnDrainParticles(serverWorld);
        }
    }

    @Override
    protected void onChantTick() {
        // Particles repeat only when chantTime is a multiple of 5, such as 0, 5 and 10.
        if (lich.level() instanceof ServerLevel serverWorld && chantTime % 5 == 0) {
            spawnDrainParticles(serverWorld);
        }
    }

    @Override
    protected void onChantComplete() {
        drainLife();
    }

    /**
     * 生成汲取生命的粒子效果
     */
    private void spawnDrainParticles(ServerLevel serverWorld) {
        ColorUtil colorUtil = new ColorUtil(ChatFormatting.DARK_PURPLE);
        ServerParticleUtil.gatheringParticles(new GatherTrailParticleOption(colorUtil, lich.position().add(0, 2, 0)), lich, serverWorld, 20);

        for (int i = 0; i < 2; ++i) {
            // With a particle count of 0, sendParticles treats the three offsets as a direction
            // and the last argument as a speed, so each portal particle gets a random sideways and
            // downward motion.
            serverWorld.sendParticles(ParticleTypes.PORTAL, lich.getRandomX(0.5D), lich.getRandomY() - 0.25D,
                    lich.getRandomZ(0.5D), 0, (lich.level().getRandom().nextDouble() - 0.5D) * 2.0D, 
                    -lich.level().getRandom().nextDouble(), (lich.level().getRandom().nextDouble() - 0.5D) * 2.0D, 1.0D);
        }
    }

    /**
     * 执行汲取生命操作，从附近友方单位汲取血量
     */
    private void drainLife() {
        // Candidates must be alive, must not be the lich itself, must lie within 16 blocks of its
        // bounding box, and must have this lich as their getTrueOwner().
        List<LivingEntity> targets = lich.level().getEntitiesOfClass(LivingEntity.class, 
            lich.getBoundingBox().inflate(16.0D),
            (candidate) -> candidate != lich && candidate.isAlive() && 
                          (candidate instanceof IOwned owned && owned.getTrueOwner() == lich));
        
        float totalHealthToAbsorb = 0;
        
        float maxRecovery = lich.getMaxHealth() * 0.5F;
        
        float currentHealth = lich.getHealth();
        float currentAbsorption = lich.getDamageAbsorption();
        
        // For example, with max health 100, health 80 and no absorption gives 80 - 50 = 30 already
        // recovered and a cap of 50 - 30 = 20. Health 30 with absorption 10 gives -10, which
        // clamps to 0 and leaves the full cap of 50.
        float alreadyRecovered = currentHealth + currentAbsorption - (lich.getMaxHealth() * 0.5F);
        if (alreadyRecovered < 0) {
            alreadyRecovered = 0;
        }
        
        float remainingCap = maxRecovery - alreadyRecovered;
        
        // Returning here also skips the cooldown that is set at the end of the method.
        if (remainingCap <= 0) {
            return;
        }
        
        for (LivingEntity entity : targets) {
            // With a cap of 20 and servants at 12 and 15 health, the first loses 12 and the second
            // loses min(15, 8) = 8. The total then reaches the cap, so no further servant is
            // touched.
            if (totalHealthToAbsorb >= remainingCap) {
                break;
            }
            
            if (lich.level() instanceof ServerLevel serverLevel) {
                for (int i = 0; i < 10; i++) {
                    double x1 = entity.getX() + (lich.level().random.nextDouble() - 0.5D) * entity.getBbWidth();
                    double y1 = entity.getY() + lich.level().random.nextDouble() * entity.getBbHeight();
                    double z1 = entity.getZ() + (lich.level().random.nextDouble() - 0.5D) * entity.getBbWidth();

                    double x2 = lich.getX() + (lich.level().random.nextDouble() - 0.5D) * lich.getBbWidth();
                    double y2 = lich.getY() + lich.level().random.nextDouble() * lich.getBbHeight();
                    double z2 = lich.getZ() + (lich.level().random.nextDouble() - 0.5D) * lich.getBbWidth();

                    // A count of 0 again turns the offsets into a velocity. Each end rod particle
                    // is aimed a tenth of the way from a random point on the servant toward a
                    // random point on the lich, at speed 0.5.
                    serverLevel.sendParticles(
                        ParticleTypes.END_ROD,
                        x1, y1, z1,
                        0,
                        (x2 - x1) * 0.1D,
                        (y2 - y1) * 0.1D,
                        (z2 - z1) * 0.1D,
                        0.5D
                    );
                }
            }
            
            float drainAmount = Math.min(entity.getHealth(), remainingCap - totalHealthToAbsorb);
            
            float healthBefore = entity.getHealth();
            entity.hurt(entity.damageSources().generic(), drainAmount);
            
            // The amount drained is taken from the servant's actual health change, not the
            // requested amount. Damage that armour or a cancelled hit reduces therefore counts
            // only for what was really lost.
            float actualDrained = Math.min(drainAmount, healthBefore - entity.getHealth());
            totalHealthToAbsorb += actualDrained;
        }
        
        // Healing is limited to the lich's missing health; only the part of the total beyond that
        // goes to absorption below.
        float healthToHeal = Math.min(totalHealthToAbsorb, lich.getMaxHealth() - lich.getHealth());
        if (healthToHeal > 0) {
            lich.heal(healthToHeal);
        }
        
        float overflowHealth = totalHealthToAbsorb - healthToHeal;
        if (overflowHealth > 0) {
            lich.addDamageAbsorption(overflowHealth);
        }
        
        lich.setLifeDrainCooldown(2400);
    }
}
