// Stand-in for Forge's BlockStateProvider: lets titan_mod compile and run without the game.
package net.minecraftforge.client.model.generators;

import java.util.concurrent.CompletableFuture;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.data.ExistingFileHelper;

public class BlockStateProvider implements DataProvider {
    public CompletableFuture<?> m_213708_(CachedOutput output) { return CompletableFuture.completedFuture(null); }
    public String m_6055_() { return "Block States"; }
    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) { }
    protected void registerStatesAndModels() { }
    public ModelFile cubeAll(Block block) { return new ModelFile(); }
    public void simpleBlockWithItem(Block block, ModelFile model) { }
}
