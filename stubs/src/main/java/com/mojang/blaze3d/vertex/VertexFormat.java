// Stand-in for Mojang's VertexFormat: lets titan_mod compile and run without the game.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode { LINES, DEBUG_LINES }
}
