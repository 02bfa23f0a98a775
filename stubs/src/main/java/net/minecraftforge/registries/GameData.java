// Stand-in for Forge's GameData: lets titan_mod compile and run without the game.
package net.minecraftforge.registries;

import java.util.*;
import net.minecraftforge.eventbus.api.IEventBus;

public class GameData {
    public static void postRegisterEvents(IEventBus modBus) {
        List<IForgeRegistry<?>> done = new ArrayList<>(List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS));
        for (IForgeRegistry<?> r : done) modBus.post(new RegisterEvent(r));
        for (int i = 0; i < ForgeRegistry.ALL.size(); i++) {
            ForgeRegistry<?> r = ForgeRegistry.ALL.get(i);
            if (!done.contains(r)) { done.add(r); modBus.post(new RegisterEvent(r)); }
        }
    }
}
