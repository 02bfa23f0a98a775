// Stand-in for Minecraft's HitResult: lets titan_mod compile and run without the game.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 f_82445_;
    protected HitResult(Vec3 location) { f_82445_ = location; }
    public Vec3 m_82450_() { return f_82445_; }
    public abstract Type m_6662_();
    public enum Type { MISS, BLOCK, ENTITY }
}
