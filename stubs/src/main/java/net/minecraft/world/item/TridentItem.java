// Stand-in for Minecraft's TridentItem: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

public class TridentItem extends Item {
    public TridentItem(Properties p) { super(p); }
}
