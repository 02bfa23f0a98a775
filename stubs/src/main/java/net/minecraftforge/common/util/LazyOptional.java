// Stand-in for Forge's LazyOptional: lets titan_mod compile and run without the game.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Supplier;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final Supplier<T> supplier;
    private T value;
    private boolean valid = true;
    private LazyOptional(Supplier<T> supplier) { this.supplier = supplier; }
    public static <T> LazyOptional<T> of(Supplier<T> supplier) { return supplier == null ? empty() : new LazyOptional<>(supplier); }
    public static <T> LazyOptional<T> empty() { return EMPTY.cast(); }
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }
    /**
     * A null from the supplier is returned and retried on the next call; Forge throws instead.
     */
    private T getValue() { if (!valid || supplier == null) return null; if (value == null) value = supplier.get(); return value; }
    public boolean isPresent() { return getValue() != null; }
    public Optional<T> resolve() { return Optional.ofNullable(getValue()); }
    public void invalidate() { valid = false; }
}
