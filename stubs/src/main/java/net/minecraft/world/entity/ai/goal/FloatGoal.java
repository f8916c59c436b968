// Stand-in for Minecraft (the goal that keeps a mob swimming up in water or lava): only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        return mob.isInWater() || mob.isInLava();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    /** Four times in five, the mob kicks upward as a swimming jump does (0.04 more upward motion). */
    @Override
    public void tick() {
        if (mob.getRandom().nextFloat() < 0.8F) {
            mob.setDeltaMovement(mob.getDeltaMovement().add(0.0D, 0.04D, 0.0D));
        }
    }
}
