// Stand-in for Mojang brigadier's ArgumentBuilder: lets titan_mod compile and run without the game.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.*;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    protected Command<S> command;
    protected Predicate<S> requirement = s -> true;
    protected abstract T getThis();
    public abstract CommandNode<S> build();
    /**
     * Children are built only at build(), so later edits count; real Brigadier builds them here.
     */
    public T then(ArgumentBuilder<S, ?> argument) { arguments.add(argument); return getThis(); }
    public T executes(Command<S> command) { this.command = command; return getThis(); }
    public T requires(Predicate<S> requirement) { this.requirement = requirement; return getThis(); }
    protected <N extends CommandNode<S>> N addChildren(N node) { for (ArgumentBuilder<S, ?> a : arguments) node.addChild(a.build()); return node; }
}
