// Stand-in for Minecraft's WalkAnimationState: lets titan_mod compile and run without the game.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed, position;
    public void update(float target, float factor) { m_267566_(target, factor); }
    public float position() { return position; }
    public float speed() { return speed; }
    public void m_267566_(float target, float factor) { speed += (target - speed) * factor; position += speed; }
}
