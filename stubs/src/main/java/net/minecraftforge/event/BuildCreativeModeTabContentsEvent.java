// Stand-in for Forge's BuildCreativeModeTabContentsEvent: lets titan_mod compile and run without the game.
package net.minecraftforge.event;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<ItemLike> entries = new ArrayList<>();
    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey) { this.tabKey = tabKey; }
    public ResourceKey<CreativeModeTab> getTabKey() { return tabKey; }
    public void accept(Supplier<? extends ItemLike> item) { entries.add(item.get()); }
    /**
     * Gives a read-only list of accepted items in order; Forge's getEntries gives a mutable map of
     * stacks to visibilities.
     */
    public List<ItemLike> getEntries() { return Collections.unmodifiableList(entries); }
}
