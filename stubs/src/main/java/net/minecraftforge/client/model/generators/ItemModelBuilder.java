// Stand-in for Forge's ItemModelBuilder: lets titan_mod compile and run without the game.
package net.minecraftforge.client.model.generators;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Locale;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

public class ItemModelBuilder extends ModelFile {
    private final JsonObject json = new JsonObject(), textures = new JsonObject(), display = new JsonObject();
    public ItemModelBuilder(ResourceLocation location) { super(location); }
    public ItemModelBuilder parent(ModelFile parent) { json.addProperty("parent", parent.location.toString()); return this; }
    /**
     * Unlike Forge, the texture is not checked for existence.
     */
    public ItemModelBuilder texture(String key, ResourceLocation texture) { textures.addProperty(key, texture.toString()); return this; }
    public TransformsBuilder transforms() { return new TransformsBuilder(); }
    public JsonObject toJson() {
        JsonObject out = json.deepCopy();
        if (textures.size() > 0) out.add("textures", textures);
        if (display.size() > 0) out.add("display", display);
        return out;
    }
    public class TransformsBuilder {
        public TransformVecBuilder transform(ItemDisplayContext context) { return new TransformVecBuilder(context); }
        public ItemModelBuilder end() { return ItemModelBuilder.this; }
    }
    public class TransformVecBuilder {
        private final JsonObject transform = new JsonObject();
        /**
         * Keys by lower-cased enum name, replacing any earlier entry; Forge uses the context's
         * serialized name and reuses the builder.
         */
        TransformVecBuilder(ItemDisplayContext context) { display.add(context.name().toLowerCase(Locale.ROOT), transform); }
        public TransformVecBuilder scale(float x, float y, float z) { JsonArray s = new JsonArray(); s.add(x); s.add(y); s.add(z); transform.add("scale", s); return this; }
        public TransformsBuilder end() { return new TransformsBuilder(); }
    }
}
