// Stand-in for Minecraft's EntityTypeTest: lets titan_mod compile and run without the game.
package net.minecraft.world.level.entity;

public interface EntityTypeTest<B, T extends B> {
    T m_141992_(B value);
    static <B, T extends B> EntityTypeTest<B, T> m_156916_(Class<T> cls) { return v -> cls.isInstance(v) ? cls.cast(v) : null; }
}
