// Stand-in for Twilight Forest (a mob that breathes at its target, driven by BreathAttackGoal): only what the mod calls.
package twilightforest.entity;

import net.minecraft.world.entity.Entity;

public interface IBreathAttacker {
    boolean isBreathing();

    void setBreathing(boolean breathing);

    /** What one tick of breath does to the target. */
    void doBreathAttack(Entity target);
}
