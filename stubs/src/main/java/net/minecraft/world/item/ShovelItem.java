// Stand-in for Minecraft's ShovelItem: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

public class ShovelItem extends DiggerItem {
    public ShovelItem(Tier tier, float damage, float speed, Properties p) { super(p); }
}
