// Stand-in for Minecraft's HoeItem: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

public class HoeItem extends DiggerItem {
    public HoeItem(Tier tier, int damage, float speed, Properties p) { super(p); }
}
