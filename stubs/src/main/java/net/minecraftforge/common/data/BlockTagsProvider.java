// Stand-in for Forge's BlockTagsProvider: lets titan_mod compile and run without the game.
package net.minecraftforge.common.data;

import java.util.concurrent.CompletableFuture;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class BlockTagsProvider implements DataProvider {
    public CompletableFuture<?> m_213708_(CachedOutput output) { return CompletableFuture.completedFuture(null); }
    public String m_6055_() { return "Block Tags"; }
    public BlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, ExistingFileHelper existingFileHelper) {}
    protected void m_6577_(HolderLookup.Provider provider) {}
    protected TagAppender m_206424_(TagKey<Block> tag) { return new TagAppender(); }

    public static class TagAppender {
        public TagAppender m_255245_(Block block) { return this; }
        public TagAppender m_206428_(TagKey<Block> tag) { return this; }
    }
}
