// Stand-in for Minecraft's ShearsItem: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

public class ShearsItem extends Item {
    public ShearsItem(Properties p) { super(p); }
}
