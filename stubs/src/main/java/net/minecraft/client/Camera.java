// Stand-in for Minecraft's Camera: lets titan_mod compile and run without the game.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class Camera {
    public Vec3 m_90583_() { Entity e = m_90592_(); return e != null ? e.m_146892_() : Vec3.f_82478_; }
    public Entity m_90592_() { return Minecraft.m_91087_().f_91074_; }
    public Quaternionf m_253058_() { return new Quaternionf(); }
}
