// Stand-in for Minecraft's Options: lets titan_mod compile and run without the game.
package net.minecraft.client;

public class Options {
    public boolean f_92062_;
}
