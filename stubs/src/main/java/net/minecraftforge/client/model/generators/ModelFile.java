// Stand-in for Forge's ModelFile: lets titan_mod compile and run without the game.
package net.minecraftforge.client.model.generators;

public class ModelFile {
    public static class ExistingModelFile extends ModelFile { }
}
