// Stand-in for Minecraft's HolderSet: lets titan_mod compile and run without the game.
package net.minecraft.core;

public class HolderSet<T> {
    @SafeVarargs public static <T> HolderSet<T> m_205809_(Holder<T>... holders) { return new HolderSet<>(); }
}
