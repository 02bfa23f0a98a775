// Stand-in for Minecraft's MapColor: lets titan_mod compile and run without the game.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283750_ = new MapColor(), f_283906_ = new MapColor(), f_283927_ = new MapColor();
}
