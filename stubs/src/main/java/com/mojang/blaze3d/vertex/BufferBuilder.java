// Stand-in for Mojang's BufferBuilder: lets titan_mod compile and run without the game.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) { }
}
