// Stand-in for Minecraft's EntityDimensions: lets titan_mod compile and run without the game.
package net.minecraft.world.entity;

public class EntityDimensions {
    public final float f_20377_, f_20378_;
    public EntityDimensions(float width, float height) { this.f_20377_ = width; this.f_20378_ = height; }
    public static EntityDimensions m_20395_(float width, float height) { return new EntityDimensions(width, height); }
    public EntityDimensions m_20388_(float f) { return f == 1.0F ? this : m_20395_(f_20377_ * f, f_20378_ * f); }
}
