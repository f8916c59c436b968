// Stand-in for Minecraft (a mob's goal runner): only what the mod calls.
// Runs goals as the game does: goals are tried in the order they were added; a goal starts when it
// can be used and every control (flag) it needs is free or held by an interruptable goal of worse
// (higher) priority, which is then stopped; a running goal stops once it cannot continue. The mob
// calls tick() every second game tick and tickRunningGoals(false) on the others.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoalSelector {
    /** A goal with its priority and running state. */
    private static final class WrappedGoal {
        final int priority;
        final Goal goal;
        boolean running;

        WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        boolean canBeReplacedBy(WrappedGoal other) {
            return goal.isInterruptable() && other.priority < priority;
        }

        void start() {
            if (!running) {
                running = true;
                goal.start();
            }
        }

        void stop() {
            if (running) {
                running = false;
                goal.stop();
            }
        }
    }

    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    /** Removes every entry of this goal, stopping it first if it runs. */
    public void removeGoal(Goal goal) {
        for (WrappedGoal wrapped : availableGoals) {
            if (wrapped.goal == goal) {
                wrapped.stop();
            }
        }
        availableGoals.removeIf(wrapped -> wrapped.goal == goal);
        lockedFlags.values().removeIf(wrapped -> wrapped.goal == goal);
    }

    /** Stops goals that cannot continue, starts goals that can, then ticks every running goal. */
    public void tick() {
        for (WrappedGoal wrapped : new ArrayList<>(availableGoals)) {
            if (wrapped.running && !wrapped.goal.canContinueToUse()) {
                wrapped.stop();
            }
        }
        lockedFlags.values().removeIf(wrapped -> !wrapped.running);
        for (WrappedGoal wrapped : new ArrayList<>(availableGoals)) {
            if (!wrapped.running && availableGoals.contains(wrapped) && canTakeAllFlags(wrapped) && wrapped.goal.canUse()) {
                for (Goal.Flag flag : wrapped.goal.getFlags()) {
                    WrappedGoal holder = lockedFlags.get(flag);
                    if (holder != null) {
                        holder.stop();
                    }
                    lockedFlags.put(flag, wrapped);
                }
                wrapped.start();
            }
        }
        tickRunningGoals(true);
    }

    /** Ticks the running goals: all of them, or only those that need every tick. */
    public void tickRunningGoals(boolean tickAll) {
        for (WrappedGoal wrapped : new ArrayList<>(availableGoals)) {
            if (wrapped.running && (tickAll || wrapped.goal.requiresUpdateEveryTick())) {
                wrapped.goal.tick();
            }
        }
    }

    private boolean canTakeAllFlags(WrappedGoal wrapped) {
        for (Goal.Flag flag : wrapped.goal.getFlags()) {
            WrappedGoal holder = lockedFlags.get(flag);
            if (holder != null && holder.running && !holder.canBeReplacedBy(wrapped)) {
                return false;
            }
        }
        return true;
    }

}
