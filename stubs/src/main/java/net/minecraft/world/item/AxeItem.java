// Stand-in for Minecraft's AxeItem: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier, float damage, float speed, Properties p) { super(p); }
}
