// Stand-in for Minecraft's GoalSelector, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;

/**
 * Ignores priority and goal conflicts, unlike Minecraft's.
 */
public final class GoalSelector {
    private final List<Goal> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) { goals.add(goal); }
    public List<Goal> goals() { return goals; }

    public void tick() {
        for (Goal goal : goals) {
            if (goal.canUse()) goal.start();
            goal.tick();
        }
    }
}
