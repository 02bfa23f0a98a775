// Stand-in for Minecraft's MinecraftServer: lets titan_mod compile and run without the game.
package net.minecraft.server;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import com.google.gson.JsonElement;
import net.minecraft.advancements.Advancement;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraftforge.fml.StandInLoader;

public class MinecraftServer {
    public final List<ServerLevel> levels = new ArrayList<>();
    private final PlayerList playerList = new PlayerList(this);
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private int tickCount;
    private final Path gameDir;
    public MinecraftServer() { this(Paths.get(System.getProperty("standin.gameDir", "."))); }
    /**
     * Only a single level is created here; the game creates one for each dimension.
     */
    public MinecraftServer(Path gameDir) { this.gameDir = gameDir; new ServerLevel(this); loadData(); }
    private void loadData() {
        StandInLoader.readData("advancements").forEach((id, json) -> advancements.advancements.put(id, new Advancement(json.getAsJsonObject("criteria").keySet())));
        Registry<DamageType> damageTypes = m_129783_().m_9598_().m_175515_(Registries.f_268580_);
        StandInLoader.readData("damage_type").forEach((id, json) -> damageTypes.register(ResourceKey.m_135785_(Registries.f_268580_, id), new DamageType(json.get("message_id").getAsString())));
        StandInLoader.readData("tags/damage_type").forEach((id, json) -> {
            for (JsonElement value : json.getAsJsonArray("values")) {
                ResourceLocation type = ResourceLocation.m_135820_(value.getAsString());
                damageTypes.register(ResourceKey.m_135785_(Registries.f_268580_, type), new DamageType(type.m_135815_())).tags.add(TagKey.m_203882_(Registries.f_268580_, id));
            }
        });
        loadTags("blocks", BlockTags::create);
        loadTags("items", ItemTags::create);
    }
    private static void loadTags(String kind, java.util.function.Function<ResourceLocation, TagKey<?>> key) {
        StandInLoader.readData("tags/" + kind).forEach((id, json) -> {
            List<String> values = new ArrayList<>();
            for (JsonElement value : json.getAsJsonArray("values")) values.add(value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString());
            TagKey.load(key.apply(id), values);
        });
    }
    public ServerLevel m_129783_() { return levels.get(0); }
    public Iterable<ServerLevel> m_129785_() { return levels; }
    public int m_129921_() { return tickCount; }
    public PlayerList m_6846_() { return playerList; }
    public ServerAdvancementManager m_129889_() { return advancements; }
    /**
     * Runs the task at once on the calling thread; the game queues it for the server thread unless
     * already on it.
     */
    public void execute(Runnable task) { task.run(); }
    // Saved data of the overworld goes to <game dir>/world/data, that of the n-th other level to world/DIMn/data.
    public Path levelDataDir(ServerLevel level) { int i = levels.indexOf(level); return gameDir.resolve("world").resolve(i == 0 ? "data" : "DIM" + i + "/data"); }
    public void saveAll() { for (ServerLevel l : levels) l.m_8895_().save(); }
    /**
     * Only saves here; the game also shuts the server down.
     */
    public void stop() { saveAll(); }
    /**
     * Printed to standard output; the game writes it to the server log.
     */
    public void m_213846_(net.minecraft.network.chat.Component message) { System.out.println(message.getString()); }
    public void tick() { tickCount++; for (ServerLevel l : new ArrayList<>(levels)) l.tick(); }
}
