// Stand-in for Mojang's Window: lets titan_mod compile and run without the game.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class Window {
    public int width = 854, height = 480;
    public final Set<Integer> keysDown = new HashSet<>();
    public int m_85445_() { return width; }
    public int m_85446_() { return height; }
}
