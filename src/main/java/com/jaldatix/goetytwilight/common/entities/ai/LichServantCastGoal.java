/*
 * Chooses between spellcasting goals for a lich servant: a FreeCastGoal, plus a spellbook goal
 * when the compat layer returns one. Each poll picks one child whose canUse passes, and start,
 * tick, canContinueToUse and stop are forwarded to it.
 */
package com.jaldatix.goetytwilight.common.entities.ai;

import com.jaldatix.goetytwilight.common.compat.irons.IronsSpellsCompat;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.LichServant;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.NavigableMap;
import java.util.TreeMap;

import net.minecraft.world.entity.ai.goal.Goal;

public class LichServantCastGoal extends Goal {
    private final LichServant lich;
    private final List<Goal> castGoals = new ArrayList<>();
    private Goal selectedGoal = null;

    public LichServantCastGoal(LichServant lich) {
        this.lich = lich;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        castGoals.add(new FreeCastGoal(lich));
        // Added only when the compat call returns a goal.
        Goal ironsGoal = IronsSpellsCompat.createSpellbookCastGoal(lich);
        if (ironsGoal != null) {
            castGoals.add(ironsGoal);
        }
    }

    @Override
    public boolean canUse() {
        // Re-picks on every poll; every child's canUse runs, so side effects such as
        // FreeCastGoal's cooldown countdown and spell draw happen even for a child that is not
        // chosen.
        selectedGoal = pickWeightedGoal();
        return selectedGoal != null;
    }

    @Override
    public boolean canContinueToUse() {
        if (this.selectedGoal == null) return false;
        return this.selectedGoal.canContinueToUse();
    }

    @Override
    public void start() {
        if (this.selectedGoal != null) this.selectedGoal.start();
        super.start();
    }

    @Override
    public void stop() {
        if (this.selectedGoal != null) {
            this.selectedGoal.stop();
            this.selectedGoal = null;
        }
        super.stop();
    }

    @Override
    public void tick() {
        if (this.selectedGoal != null) {
            this.selectedGoal.tick();
        }
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    /**
     * Running totals serve as TreeMap keys, and higherEntry(pick) returns the first key above the
     * roll. With two goals of weight 1 the keys are 1 and 2, so pick 0 gives the first goal and
     * pick 1 the second.
     */
    private Goal pickWeightedGoal() {
        NavigableMap<Integer, Goal> weighted = new TreeMap<>();
        int total = 0;
        for (Goal goal : castGoals) {
            if (!goal.canUse()) continue;
            int w = getWeight(goal);
            total += w;
            weighted.put(total, goal);
        }
        if (weighted.isEmpty()) return null;
        int pick = lich.getRandom().nextInt(total);
        return weighted.higherEntry(pick).getValue();
    }

    private int getWeight(Goal goal) {
        // Every goal currently gets equal weight.
        return 1;
    }
}
