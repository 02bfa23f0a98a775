// Stand-in for Minecraft's ShieldItem: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

public class ShieldItem extends Item {
    public ShieldItem(Properties p) { super(p); }
}
