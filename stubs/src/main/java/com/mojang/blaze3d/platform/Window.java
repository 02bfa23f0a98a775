// Stand-in for Mojang's Window: lets titan_mod compile and run without the game.
package com.mojang.blaze3d.platform;

public class Window {
    public int m_85445_() { return 0; }
    public int m_85446_() { return 0; }
}
