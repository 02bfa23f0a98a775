// Stand-in for Minecraft's CachedOutput: lets titan_mod compile and run without the game.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;

public interface CachedOutput {
    void write(Path path, byte[] data) throws IOException;
}
