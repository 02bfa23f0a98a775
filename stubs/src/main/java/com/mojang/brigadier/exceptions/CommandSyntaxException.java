// Stand-in for Mojang brigadier's CommandSyntaxException: lets titan_mod compile and run without the game.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message, null, false, false); }
}
