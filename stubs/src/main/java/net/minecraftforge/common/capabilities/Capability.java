// Stand-in for Forge's Capability: lets titan_mod compile and run without the game.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    private final String name;
    Capability(String name) { this.name = name; }
    public String toString() { return "Capability[" + name + "]"; }
}
