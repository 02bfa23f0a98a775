// Stand-in for Minecraft's HolderSet: lets titan_mod compile and run without the game.
package net.minecraft.core;

import java.util.List;
import net.minecraft.tags.TagKey;

public class HolderSet<T> {
    public final TagKey<T> tag;
    public final List<Holder<T>> holders;
    public HolderSet(TagKey<T> tag, List<Holder<T>> holders) { this.tag = tag; this.holders = holders; }
    @SafeVarargs public static <T> HolderSet<T> m_205809_(Holder<T>... holders) { return new HolderSet<>(null, List.of(holders)); }
}
