// Stand-in for Minecraft's GoalSelector: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.ai.goal;

import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();
    public void addGoal(int priority, Goal goal) { m_25352_(priority, goal); }
    /**
     * A repeated add gives a second entry here; the game's set drops it.
     */
    public void m_25352_(int priority, Goal goal) { goals.add(new WrappedGoal(priority, goal)); goals.sort(Comparator.comparingInt(WrappedGoal::getPriority)); }
    public void removeGoal(Goal goal) { m_25363_(goal); }
    public void m_25363_(Goal goal) { removeIf(w -> w.getGoal() == goal); }
    public void m_262460_(Predicate<Goal> filter) { removeIf(w -> filter.test(w.getGoal())); }
    private void removeIf(Predicate<WrappedGoal> p) { for (WrappedGoal w : new ArrayList<>(goals)) if (p.test(w)) { stop(w); goals.remove(w); } }
    public List<WrappedGoal> m_148105_() { return goals; }
    public Stream<WrappedGoal> getRunningGoals() { return m_25386_(); }
    public Stream<WrappedGoal> m_25386_() { return new ArrayList<>(goals).stream().filter(WrappedGoal::isRunning); }
    private void stop(WrappedGoal w) { if (w.running) { w.running = false; w.getGoal().stop(); } }
    public void tick() {
        List<WrappedGoal> all = new ArrayList<>(goals);
        for (WrappedGoal w : all) if (w.running && !w.getGoal().canContinueToUse()) stop(w);
        for (WrappedGoal w : all) {
            if (w.running || !goals.contains(w) || !w.getGoal().canUse()) continue;
            List<WrappedGoal> clash = new ArrayList<>();
            boolean blocked = false;
            // Unlike the game, never asks whether a running goal may be interrupted before
            // replacing it.
            for (WrappedGoal o : all) if (o.running && !Collections.disjoint(o.getGoal().getFlags(), w.getGoal().getFlags())) { if (o.getPriority() <= w.getPriority()) blocked = true; else clash.add(o); }
            if (blocked) continue;
            clash.forEach(this::stop);
            w.running = true;
            w.getGoal().start();
        }
        for (WrappedGoal w : all) if (w.running) w.getGoal().tick();
    }
}
