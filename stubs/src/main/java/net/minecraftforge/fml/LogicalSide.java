// Stand-in for Forge's LogicalSide: lets titan_mod compile and run without the game.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER;
    public boolean isClient() { return this == CLIENT; }
}
