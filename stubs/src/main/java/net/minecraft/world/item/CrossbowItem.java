// Stand-in for Minecraft's CrossbowItem: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

public class CrossbowItem extends Item {
    public CrossbowItem(Properties p) { super(p); }
}
