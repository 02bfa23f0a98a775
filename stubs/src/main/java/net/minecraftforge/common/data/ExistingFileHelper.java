// Stand-in for Forge's ExistingFileHelper: lets titan_mod compile and run without the game.
package net.minecraftforge.common.data;

public class ExistingFileHelper {
}
