// Stand-in for Minecraft's GameEvent: lets titan_mod compile and run without the game.
package net.minecraft.world.level.gameevent;

public class GameEvent {
    public static final GameEvent f_157777_ = new GameEvent();
}
