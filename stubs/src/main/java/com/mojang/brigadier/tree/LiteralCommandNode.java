// Stand-in for Mojang brigadier's LiteralCommandNode: lets titan_mod compile and run without the game.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String literal, Predicate<S> requirement, Command<S> command) { super(literal, null, requirement, command); }
}
