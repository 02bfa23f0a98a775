// Stand-in for Forge's ItemModelBuilder: lets titan_mod compile and run without the game.
package net.minecraftforge.client.model.generators;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

public class ItemModelBuilder extends ModelFile {
    public ItemModelBuilder parent(ModelFile parent) { return this; }
    public ItemModelBuilder texture(String key, ResourceLocation texture) { return this; }
    public TransformsBuilder transforms() { return new TransformsBuilder(); }
    public class TransformsBuilder {
        public TransformVecBuilder transform(ItemDisplayContext context) { return new TransformVecBuilder(); }
        public ItemModelBuilder end() { return ItemModelBuilder.this; }
    }
    public class TransformVecBuilder {
        public TransformVecBuilder scale(float x, float y, float z) { return this; }
        public TransformsBuilder end() { return new TransformsBuilder(); }
    }
}
