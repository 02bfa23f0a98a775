// Stand-in for Mojang brigadier's CommandDispatcher: lets titan_mod compile and run without the game.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.*;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null);
    public CommandNode<S> getRoot() { return root; }
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        // For a repeated literal this returns the merged node; real Brigadier returns the newly
        // built one.
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }
    public ParseResults<S> parse(String command, S source) {
        Map<String, Object> args = new LinkedHashMap<>();
        CommandNode<S> node = root;
        // Splits on spaces and keeps the first usable matching child per token, never
        // backtracking, unlike real Brigadier, which tries other branches.
        for (String token : command.trim().split(" +")) {
            CommandNode<S> next = null;
            CommandSyntaxException argError = null;
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) continue;
                if (child.getType() == null) { if (child.getName().equals(token)) { next = child; break; } continue; }
                try {
                    StringReader reader = new StringReader(token);
                    Object value = child.getType().parse(reader);
                    if (reader.canRead()) continue;
                    args.put(child.getName(), value); next = child; break;
                } catch (CommandSyntaxException e) { argError = e; }
            }
            if (next == null) return new ParseResults<>(null, null, argError != null ? argError : new CommandSyntaxException("Unknown or incomplete command: " + command));
            node = next;
        }
        if (node.getCommand() == null) return new ParseResults<>(null, null, new CommandSyntaxException("Unknown or incomplete command: " + command));
        return new ParseResults<>(new CommandContext<>(source, args), node.getCommand(), null);
    }
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.error != null) throw parse.error;
        return parse.command.run(parse.context);
    }
    public int execute(String input, S source) throws CommandSyntaxException { return execute(parse(input, source)); }
}
