// Stand-in for Minecraft's WrappedGoal: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal {
    private final int priority;
    private final Goal goal;
    boolean running;
    public WrappedGoal(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    public Goal getGoal() { return m_26015_(); }
    public Goal m_26015_() { return goal; }
    public int getPriority() { return m_26012_(); }
    public int m_26012_() { return priority; }
    public java.util.EnumSet<Goal.Flag> m_7684_() { return goal.getFlags(); }
    public boolean isRunning() { return running; }
}
