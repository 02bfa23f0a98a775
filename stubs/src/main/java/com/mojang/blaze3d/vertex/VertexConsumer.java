// Stand-in for Mojang's VertexConsumer: lets titan_mod compile and run without the game.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Each default ignores its arguments and records nothing, unlike real consumers, which write
 * vertex data.
 */
public interface VertexConsumer {
    default VertexConsumer m_5483_(double x, double y, double z) { return this; }
    default VertexConsumer m_252986_(Matrix4f m, float x, float y, float z) { return this; }
    default VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
    default VertexConsumer m_85950_(float r, float g, float b, float a) { return this; }
    default VertexConsumer m_7421_(float u, float v) { return this; }
    default VertexConsumer m_86008_(int overlay) { return this; }
    default VertexConsumer m_85969_(int light) { return this; }
    default VertexConsumer m_5601_(float x, float y, float z) { return this; }
    default VertexConsumer m_252939_(Matrix3f m, float x, float y, float z) { return this; }
    default void m_5752_() { }
}
