// Stand-in for Mojang's DefaultVertexFormat: lets titan_mod compile and run without the game.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85815_ = new VertexFormat();
}
