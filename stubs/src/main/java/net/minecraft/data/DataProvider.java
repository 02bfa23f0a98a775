// Stand-in for Minecraft's DataProvider: lets titan_mod compile and run without the game.
package net.minecraft.data;

import com.google.gson.JsonElement;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

public interface DataProvider {
    CompletableFuture<?> m_213708_(CachedOutput output);
    String m_6055_();
    static CompletableFuture<?> m_253162_(CachedOutput output, JsonElement json, Path path) { return CompletableFuture.completedFuture(null); }
}
