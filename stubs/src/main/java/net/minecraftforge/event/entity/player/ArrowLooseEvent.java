// Stand-in for Forge's ArrowLooseEvent: lets titan_mod compile and run without the game.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class ArrowLooseEvent extends PlayerEvent {
    private final ItemStack bow;
    private int charge;
    /**
     * The level and hasAmmo arguments are dropped; Forge keeps both and offers getLevel and
     * hasAmmo.
     */
    public ArrowLooseEvent(Player player, ItemStack bow, Level level, int charge, boolean hasAmmo) { super(player); this.bow = bow; this.charge = charge; }
    public ItemStack getBow() { return bow; }
    public int getCharge() { return charge; }
    public void setCharge(int charge) { this.charge = charge; }
}
