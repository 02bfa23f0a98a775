// Stand-in for Forge's CapabilityManager: lets titan_mod compile and run without the game.
package net.minecraftforge.common.capabilities;

import java.util.*;

public class CapabilityManager {
    private static final Map<String, Capability<?>> CAPS = new HashMap<>();
    public static synchronized <T> Capability<T> get(CapabilityToken<T> type) { return (Capability<T>) CAPS.computeIfAbsent(type.getType(), Capability::new); }
}
