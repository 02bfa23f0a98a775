// Stand-in for Forge's FMLCommonSetupEvent: lets titan_mod compile and run without the game.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
