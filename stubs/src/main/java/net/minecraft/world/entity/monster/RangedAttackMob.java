// Stand-in for Minecraft (a mob that attacks from afar, driven by RangedAttackGoal): only what the mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;

public interface RangedAttackMob {
    /** Fires one shot at the target; the goal passes how far it stood, as a factor 0.1..1. */
    void performRangedAttack(LivingEntity target, float velocity);
}
