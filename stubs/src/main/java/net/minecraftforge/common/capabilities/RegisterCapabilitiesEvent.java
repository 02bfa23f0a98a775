// Stand-in for Forge's RegisterCapabilitiesEvent: lets titan_mod compile and run without the game.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    public <T> void register(Class<T> type) {}
}
