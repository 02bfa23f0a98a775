// Stand-in for Minecraft's PackOutput: lets titan_mod compile and run without the game.
package net.minecraft.data;

import java.nio.file.Path;

public class PackOutput {
    private final Path outputFolder;
    public PackOutput(Path outputFolder) { this.outputFolder = outputFolder; }
    public Path m_245114_() { return outputFolder; }
}
