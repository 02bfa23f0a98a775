// Stand-in for Mojang's PoseStack: lets titan_mod compile and run without the game.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    public static final class Pose {
        final Matrix4f pose; final Matrix3f normal;
        Pose(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }
        public Matrix4f m_252922_() { return pose; }
        public Matrix3f m_252943_() { return normal; }
    }
    private final Deque<Pose> stack = new ArrayDeque<>(java.util.List.of(new Pose(new Matrix4f(), new Matrix3f())));
    public void m_85836_() { Pose p = stack.getLast(); stack.addLast(new Pose(new Matrix4f(p.pose), new Matrix3f(p.normal))); }
    public void m_85849_() { stack.removeLast(); }
    public Pose m_85850_() { return stack.getLast(); }
    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }
    public void m_252880_(float x, float y, float z) { stack.getLast().pose.translate(x, y, z); }
    /**
     * Scales only the pose matrix; the real PoseStack also adjusts the normal matrix for negative
     * or uneven scales.
     */
    public void m_85841_(float x, float y, float z) { stack.getLast().pose.scale(x, y, z); }
    public void m_252781_(Quaternionf q) { stack.getLast().pose.rotate(q); stack.getLast().normal.rotate(q); }
}
