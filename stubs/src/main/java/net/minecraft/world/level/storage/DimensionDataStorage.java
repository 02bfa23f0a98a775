// Stand-in for Minecraft's DimensionDataStorage: lets titan_mod compile and run without the game.
package net.minecraft.world.level.storage;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Path dir;
    public DimensionDataStorage(Path dir) { this.dir = dir; }
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) { T data = m_164858_(load, name); if (data == null) cache.put(name, data = create.get()); return data; }
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164858_(Function<CompoundTag, T> load, String name) {
        // A read error throws here; Minecraft logs it and treats the data as absent.
        if (!cache.containsKey(name) && dir != null && Files.exists(file(name)))
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(Files.newInputStream(file(name))))) { cache.put(name, load.apply(NbtIo.read(in).m_128469_("data"))); }
            catch (IOException e) { throw new UncheckedIOException("Could not read saved data " + file(name), e); }
        return (T) cache.get(name);
    }
    // What is dirty goes to <dir>/<name>.dat, under "data", and is clean again.
    public void save() {
        if (dir == null) return;
        cache.forEach((name, data) -> {
            if (!data.isDirty()) return;
            CompoundTag tag = new CompoundTag();
            tag.m_128365_("data", data.m_7176_(new CompoundTag()));
            try {
                Files.createDirectories(dir);
                // Writes plain NBT and throws on failure; Minecraft gzips saved data and logs
                // write errors.
                try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(Files.newOutputStream(file(name))))) { NbtIo.write(tag, out); }
            } catch (IOException e) { throw new UncheckedIOException("Could not write saved data " + file(name), e); }
            data.setDirty(false);
        });
    }
    private Path file(String name) { return dir.resolve(name + ".dat"); }
}
