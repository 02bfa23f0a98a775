// Stand-in for Minecraft's DataGenerator: lets titan_mod compile and run without the game.
package net.minecraft.data;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class DataGenerator {
    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();
    public DataGenerator(PackOutput packOutput) { this.packOutput = packOutput; }
    public PackOutput getPackOutput() { return packOutput; }
    public <T extends DataProvider> T addProvider(boolean run, T provider) { if (run) providers.add(provider); return provider; }
    public List<DataProvider> getProviders() { return providers; }
    // The data run: every provider added writes its files, one after the other.
    public void run() {
        CachedOutput output = (path, data) -> { Files.createDirectories(path.getParent()); Files.write(path, data); };
        for (DataProvider provider : providers) provider.m_213708_(output).join();
    }
}
