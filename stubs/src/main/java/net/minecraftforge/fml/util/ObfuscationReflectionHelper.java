// Stand-in for Forge's ObfuscationReflectionHelper: lets titan_mod compile and run without the game.
package net.minecraftforge.fml.util;

import java.lang.reflect.Field;

public class ObfuscationReflectionHelper {
    public static <T> Field findField(Class<? super T> clazz, String fieldName) {
        try { Field f = clazz.getDeclaredField(fieldName); f.setAccessible(true); return f; }
        catch (NoSuchFieldException e) { throw new UnableToFindFieldException(e); }
    }
    public static class UnableToFindFieldException extends RuntimeException {
        public UnableToFindFieldException(Exception e) { super(e); }
    }
}
