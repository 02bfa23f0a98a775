// Stand-in for Minecraft's DiggerItem: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

public class DiggerItem extends Item {
    public DiggerItem(Properties p) { super(p); }
}
