// Stand-in for Forge's FMLPaths: lets titan_mod compile and run without the game.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.*;

public enum FMLPaths {
    CONFIGDIR("config");
    private final String dir;
    FMLPaths(String dir) { this.dir = dir; }
    public Path get() {
        Path p = Paths.get(System.getProperty("standin.gameDir", "."), dir).toAbsolutePath().normalize();
        try { return Files.createDirectories(p); } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
