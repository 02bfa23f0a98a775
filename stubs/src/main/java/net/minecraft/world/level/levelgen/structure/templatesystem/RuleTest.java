// Stand-in for Minecraft's RuleTest: lets titan_mod compile and run without the game.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class RuleTest {}
