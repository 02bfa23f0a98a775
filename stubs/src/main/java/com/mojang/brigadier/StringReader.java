// Stand-in for Mojang brigadier's StringReader: lets titan_mod compile and run without the game.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;
    public StringReader(String string) { this.string = string; }
    public boolean canRead() { return cursor < string.length(); }
    /**
     * Stops only at spaces; real Brigadier stops at any character not allowed unquoted.
     */
    public String readUnquotedString() { int start = cursor; while (canRead() && string.charAt(cursor) != ' ') cursor++; return string.substring(start, cursor); }
    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        String s = readUnquotedString();
        try { return Integer.parseInt(s); } catch (NumberFormatException e) { cursor = start; throw new CommandSyntaxException("Invalid integer '" + s + "'"); }
    }
}
