// Stand-in for Forge's ItemModelProvider: lets titan_mod compile and run without the game.
package net.minecraftforge.client.model.generators;

import java.util.concurrent.CompletableFuture;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

public class ItemModelProvider implements DataProvider {
    public CompletableFuture<?> m_213708_(CachedOutput output) { return CompletableFuture.completedFuture(null); }
    public String m_6055_() { return "Item Models"; }
    protected final String modid;
    public ItemModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) { this.modid = modid; }
    protected void registerModels() { }
    public ItemModelBuilder getBuilder(String path) { return new ItemModelBuilder(); }
    public ItemModelBuilder withExistingParent(String name, ResourceLocation parent) { return getBuilder(name).parent(getExistingFile(parent)); }
    public ModelFile.ExistingModelFile getExistingFile(ResourceLocation path) { return new ModelFile.ExistingModelFile(); }
    public ResourceLocation modLoc(String name) { return ResourceLocation.fromNamespaceAndPath(modid, name); }
    public ResourceLocation mcLoc(String name) { return ResourceLocation.fromNamespaceAndPath("minecraft", name); }
}
