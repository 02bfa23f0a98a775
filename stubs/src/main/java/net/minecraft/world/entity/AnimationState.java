// Stand-in for Minecraft's AnimationState: lets titan_mod compile and run without the game.
package net.minecraft.world.entity;

public class AnimationState {
    private int startTick = -1;
    public void start(int tick) { m_216977_(tick); }
    public void m_216977_(int tick) { startTick = tick; }
    public void m_216982_(int tick) { if (!m_216984_()) m_216977_(tick); }
    public void m_216973_() { startTick = -1; }
    public boolean m_216984_() { return startTick >= 0; }
    public void m_246184_(boolean run, int tick) { if (run) m_216982_(tick); else m_216973_(); }
}
