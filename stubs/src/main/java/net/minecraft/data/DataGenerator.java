// Stand-in for Minecraft's DataGenerator: lets titan_mod compile and run without the game.
package net.minecraft.data;

import java.util.ArrayList;
import java.util.List;

public class DataGenerator {
    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();
    public DataGenerator(PackOutput packOutput) { this.packOutput = packOutput; }
    public PackOutput getPackOutput() { return packOutput; }
    public <T extends DataProvider> T addProvider(boolean run, T provider) { if (run) providers.add(provider); return provider; }
    public List<DataProvider> getProviders() { return providers; }
}
