// Stand-in for Minecraft's GameRules: lets titan_mod compile and run without the game.
package net.minecraft.world.level;

public class GameRules {
    public static final Key f_46131_ = new Key(), f_46132_ = new Key();
    public boolean m_46207_(Key key) { return false; }
    public static final class Key { }
}
