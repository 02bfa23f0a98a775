// Stand-in for Minecraft's Component: lets titan_mod compile and run without the game.
package net.minecraft.network.chat;

public interface Component {
    String getString();
    MutableComponent m_6881_();
    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }
    static MutableComponent literal(String text) { return m_237113_(text); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(key); }
    static MutableComponent translatable(String key) { return m_237115_(key); }
}
