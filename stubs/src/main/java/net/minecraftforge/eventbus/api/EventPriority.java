// Stand-in for Forge's EventPriority: lets titan_mod compile and run without the game.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
