// Stand-in for Forge's TickEvent: lets titan_mod compile and run without the game.
package net.minecraftforge.event;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.LogicalSide;

public class TickEvent extends Event {
    public enum Phase { START, END }
    public final Phase phase;
    public final LogicalSide side;
    public TickEvent(Phase phase) { this(phase, LogicalSide.SERVER); }
    public TickEvent(Phase phase, LogicalSide side) { this.phase = phase; this.side = side; }

    public static class PlayerTickEvent extends TickEvent {
        public final Player player;
        public PlayerTickEvent(Phase phase, Player player) { super(phase, player.level().isClientSide ? LogicalSide.CLIENT : LogicalSide.SERVER); this.player = player; }
    }

    public static class LevelTickEvent extends TickEvent {
        public final Level level;
        /**
         * The side is always SERVER here, even for a client level; Forge's LevelTickEvent takes
         * the side as an argument.
         */
        public LevelTickEvent(Phase phase, Level level) { super(phase); this.level = level; }
    }

    public static class ClientTickEvent extends TickEvent {
        public ClientTickEvent(Phase phase) { super(phase, LogicalSide.CLIENT); }
    }

    public static class RenderTickEvent extends TickEvent {
        public RenderTickEvent(Phase phase) { super(phase, LogicalSide.CLIENT); }
    }
}
