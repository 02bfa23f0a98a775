// Stand-in for Forge's IConditionBuilder: lets titan_mod compile and run without the game.
package net.minecraftforge.common.crafting.conditions;

public interface IConditionBuilder {
}
