// Stand-in for Mojang brigadier's ParseResults: lets titan_mod compile and run without the game.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class ParseResults<S> {
    final CommandContext<S> context;
    final Command<S> command;
    final CommandSyntaxException error;
    ParseResults(CommandContext<S> context, Command<S> command, CommandSyntaxException error) { this.context = context; this.command = command; this.error = error; }
}
