// Stand-in for Minecraft's PickaxeItem: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

public class PickaxeItem extends DiggerItem {
    public PickaxeItem(Tier tier, int damage, float speed, Properties p) { super(p); }
}
