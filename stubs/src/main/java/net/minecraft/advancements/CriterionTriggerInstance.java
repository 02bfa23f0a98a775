// Stand-in for Minecraft's CriterionTriggerInstance: lets titan_mod compile and run without the game.
package net.minecraft.advancements;

public interface CriterionTriggerInstance {}
