// Stand-in for Mojang brigadier's IntegerArgumentType: lets titan_mod compile and run without the game.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum, maximum;
    private IntegerArgumentType(int minimum, int maximum) { this.minimum = minimum; this.maximum = maximum; }
    public static IntegerArgumentType integer() { return integer(Integer.MIN_VALUE, Integer.MAX_VALUE); }
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }
    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, int.class); }
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int v = reader.readInt();
        // Unlike real Brigadier, the cursor is not reset before this out-of-range error.
        if (v < minimum || v > maximum) throw new CommandSyntaxException("Integer must be between " + minimum + " and " + maximum + ", found " + v);
        return v;
    }
}
