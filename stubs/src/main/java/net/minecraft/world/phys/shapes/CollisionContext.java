// Stand-in for Minecraft's CollisionContext: lets titan_mod compile and run without the game.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
