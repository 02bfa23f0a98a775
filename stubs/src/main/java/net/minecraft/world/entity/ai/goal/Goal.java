// Stand-in for Minecraft's Goal: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public class Goal {
    public enum Flag { MOVE, LOOK, JUMP, TARGET }
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);
    public boolean canUse() { return m_8036_(); }
    /**
     * Returns false by default; the game's Goal is abstract and leaves this to each subclass.
     */
    public boolean m_8036_() { return false; }
    public boolean canContinueToUse() { return m_8045_(); }
    public boolean m_8045_() { return canUse(); }
    public boolean m_183429_() { return false; }
    public void start() { m_8056_(); }
    public void m_8056_() {}
    public void stop() { m_8041_(); }
    public void m_8041_() {}
    public void tick() { m_8037_(); }
    public void m_8037_() {}
    public void setFlags(EnumSet<Flag> flags) { m_7021_(flags); }
    public void m_7021_(EnumSet<Flag> flags) { this.flags.clear(); this.flags.addAll(flags); }
    public EnumSet<Flag> getFlags() { return flags; }
}
