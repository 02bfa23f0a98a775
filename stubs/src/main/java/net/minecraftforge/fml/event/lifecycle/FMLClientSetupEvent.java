// Stand-in for Forge's FMLClientSetupEvent: lets titan_mod compile and run without the game.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
