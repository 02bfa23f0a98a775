// Stand-in for Forge's ModelFile: lets titan_mod compile and run without the game.
package net.minecraftforge.client.model.generators;

import net.minecraft.resources.ResourceLocation;

public class ModelFile {
    protected final ResourceLocation location;
    protected ModelFile(ResourceLocation location) { this.location = location; }
    public static class ExistingModelFile extends ModelFile {
        public ExistingModelFile(ResourceLocation location) { super(location); }
    }
}
