// Stand-in for Forge's PlayerXpEvent: lets titan_mod compile and run without the game.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;

public class PlayerXpEvent extends PlayerEvent {
    public PlayerXpEvent(Player player) { super(player); }

    @Cancelable
    public static class LevelChange extends PlayerXpEvent {
        private final int levels;
        public LevelChange(Player player, int levels) { super(player); this.levels = levels; }
        public int getLevels() { return levels; }
    }
}
