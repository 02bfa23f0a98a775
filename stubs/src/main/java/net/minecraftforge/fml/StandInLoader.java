// Stand-in for Forge's mod loading (FML): lets titan_mod compile and run without the game.
package net.minecraftforge.fml;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.tree.CommandNode;
import java.io.IOException;
import java.lang.reflect.*;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.GameData;

public final class StandInLoader {
    private static StandInLoader loaded;
    public final Dist dist;
    public final FMLJavaModLoadingContext context = FMLJavaModLoadingContext.get();
    public final IEventBus modBus = context.getModEventBus();
    public final String modId;
    public final Object mod;
    public final Map<Mod.EventBusSubscriber.Bus, List<Class<?>>> subscribers = new EnumMap<>(Mod.EventBusSubscriber.Bus.class);
    public final Map<ResourceKey<CreativeModeTab>, List<ItemLike>> tabContents = new LinkedHashMap<>();
    public final Map<ModelLayerLocation, ModelPart> layerModels = new LinkedHashMap<>();
    public final MinecraftServer server;
    public final ServerLevel overworld;
    public final Commands commands;
    public final CommandSourceStack console;
    public final ServerPlayer clientServerPlayer;

    public static synchronized StandInLoader get() { return loaded; }
    public static synchronized StandInLoader load(Dist dist) { return load(null, dist); }
    public static synchronized StandInLoader load(Class<?> modClass, Dist dist) {
        if (loaded != null) { if (loaded.dist != dist) throw new IllegalStateException("Already loaded as " + loaded.dist); return loaded; }
        try { return loaded = new StandInLoader(modClass, dist); }
        catch (ReflectiveOperationException | IOException | java.net.URISyntaxException e) { throw new IllegalStateException("Could not load the mod", e); }
    }

    private StandInLoader(Class<?> given, Dist dist) throws ReflectiveOperationException, IOException, java.net.URISyntaxException {
        this.dist = dist;
        ClassLoader cl = given != null ? given.getClassLoader() : Thread.currentThread().getContextClassLoader();
        List<Class<?>> classes = new ArrayList<>();
        for (Path root : given != null ? List.of(Paths.get(given.getProtectionDomain().getCodeSource().getLocation().toURI())) : modRoots(cl))
            for (String name : classNames(root)) classes.add(Class.forName(name, false, cl));
        List<Class<?>> mods = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).toList();
        // Exactly one @Mod class is accepted; FML loads any number of mods side by side.
        if (mods.size() != 1) throw new IllegalStateException("Expected one @Mod class, found " + mods);
        modId = mods.get(0).getAnnotation(Mod.class).value();
        mod = construct(mods.get(0));
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId))) continue;
            if (sub.value().length > 0 && !Arrays.asList(sub.value()).contains(dist)) continue;
            sub.bus().bus().register(c);
            subscribers.computeIfAbsent(sub.bus(), b -> new ArrayList<>()).add(c);
        }
        GameData.postRegisterEvents(modBus);
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new EntityAttributeCreationEvent());
        // FML also fires InterModEnqueueEvent, InterModProcessEvent and FMLLoadCompleteEvent after
        // setup; none of them is posted here.
        modBus.post(new FMLCommonSetupEvent());
        for (ResourceKey<CreativeModeTab> tab : tabKeys()) {
            BuildCreativeModeTabContentsEvent e = new BuildCreativeModeTabContentsEvent(tab);
            modBus.post(e);
            tabContents.put(tab, e.getEntries());
        }
        Minecraft mc = dist == Dist.CLIENT ? Minecraft.m_91087_() : null;
        if (mc != null) {
            modBus.post(new FMLClientSetupEvent());
            mc.loadResources();
            for (ModelLayerLocation layer : mc.m_167973_().getLayers().keySet()) layerModels.put(layer, mc.m_167973_().m_171103_(layer));
        }
        server = new MinecraftServer();
        overworld = server.m_129783_();
        commands = new Commands();
        console = new CommandSourceStack(overworld, 4);
        // Forge posts ServerAboutToStartEvent and ServerStartingEvent before this event; only
        // ServerStartedEvent is posted here.
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        if (mc != null) {
            // The profile name is fixed and the UUID is random on each load, unlike the game,
            // which uses the signed-in account.
            GameProfile profile = new GameProfile(UUID.randomUUID(), "Player");
            mc.f_91073_ = new ClientLevel();
            mc.f_91074_ = new LocalPlayer(mc.f_91073_, profile);
            mc.f_91074_.m_20084_(profile.getId());
            mc.f_91073_.addFreshEntity(mc.f_91074_);
            clientServerPlayer = new ServerPlayer(server, overworld, profile);
            clientServerPlayer.m_20084_(profile.getId());
            clientServerPlayer.client = mc.f_91074_;
            overworld.addFreshEntity(clientServerPlayer);
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(clientServerPlayer));
            SimpleChannel.clientSender = () -> server.m_6846_().m_11259_(mc.f_91074_.getUUID());
        } else clientServerPlayer = null;
    }

    // A later start of the server in the same game directory: it reads the saved data that a stopped one wrote.
    public MinecraftServer startServer() { MinecraftServer s = new MinecraftServer(); MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(s)); return s; }

    private static List<Path> modRoots(ClassLoader cl) throws IOException, java.net.URISyntaxException {
        List<Path> roots = new ArrayList<>();
        for (URL url : Collections.list(cl.getResources("META-INF/mods.toml"))) {
            String s = url.toString();
            if (s.startsWith("jar:")) roots.add(Paths.get(new URL(s.substring(4, s.indexOf("!/"))).toURI()));
            else roots.add(Paths.get(url.toURI()).getParent().getParent());
        }
        if (roots.isEmpty()) throw new IllegalStateException("No mod (META-INF/mods.toml) on the classpath");
        return roots;
    }

    private static List<String> classNames(Path root) throws IOException {
        List<String> entries = new ArrayList<>();
        if (Files.isDirectory(root)) try (Stream<Path> s = Files.walk(root)) { s.forEach(p -> entries.add(root.relativize(p).toString().replace('\\', '/'))); }
        else try (JarFile jar = new JarFile(root.toFile())) { jar.stream().forEach(e -> entries.add(e.getName())); }
        return entries.stream().filter(n -> n.endsWith(".class") && !n.endsWith("module-info.class") && !n.endsWith("package-info.class")).map(n -> n.substring(0, n.length() - 6).replace('/', '.')).sorted().toList();
    }

    private Object construct(Class<?> c) throws ReflectiveOperationException {
        try {
            for (Constructor<?> k : c.getDeclaredConstructors())
                if (k.getParameterCount() == 1 && k.getParameterTypes()[0] == FMLJavaModLoadingContext.class) { k.setAccessible(true); return k.newInstance(context); }
            Constructor<?> k = c.getDeclaredConstructor(); k.setAccessible(true); return k.newInstance();
        } catch (InvocationTargetException e) { if (e.getCause() instanceof RuntimeException r) throw r; if (e.getCause() instanceof Error r) throw r; throw e; }
    }

    private List<ResourceKey<CreativeModeTab>> tabKeys() throws IllegalAccessException {
        List<ResourceKey<CreativeModeTab>> keys = new ArrayList<>();
        for (Field f : CreativeModeTabs.class.getFields()) if (Modifier.isStatic(f.getModifiers()) && f.getType() == ResourceKey.class) keys.add((ResourceKey<CreativeModeTab>) f.get(null));
        for (ForgeRegistry<?> r : ForgeRegistry.getAll())
            if (r.getRegistryKey().equals(Registries.f_279569_)) for (Object tab : r.getValues()) keys.add(ResourceKey.m_135785_(Registries.f_279569_, r.getKey(cast(tab))));
        return keys;
    }
    private static <T> T cast(Object o) { return (T) o; }

    public static String registryName(ForgeRegistry<?> r) { return r.getRegistryKey() instanceof ResourceKey<?> k ? k.m_135782_().toString() : String.valueOf(r.getRegistryKey()); }
    public Map<String, List<ResourceLocation>> entries() {
        Map<String, List<ResourceLocation>> out = new LinkedHashMap<>();
        for (ForgeRegistry<?> r : ForgeRegistry.getAll()) { List<ResourceLocation> ids = new ArrayList<>(); for (Object v : r.getValues()) { ResourceLocation id = r.getKey(cast(v)); if (id.m_135827_().equals(modId)) ids.add(id); } if (!ids.isEmpty()) out.put(registryName(r), ids); }
        return out;
    }
    public static ResourceLocation keyOf(Object value) {
        for (ForgeRegistry<?> r : ForgeRegistry.getAll()) { ResourceLocation id = r.getKey(cast(value)); if (id != null) return id; }
        return null;
    }
    // The JSON files under data/<namespace>/<kind>/ of every classpath root, by <namespace>:<path without .json>.
    public static Map<ResourceLocation, com.google.gson.JsonObject> readData(String kind) {
        Map<ResourceLocation, com.google.gson.JsonObject> found = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
        try {
            for (URL url : Collections.list(StandInLoader.class.getClassLoader().getResources("data"))) {
                String s = url.toString();
                try (FileSystem jar = s.startsWith("jar:") ? FileSystems.newFileSystem(Paths.get(new URL(s.substring(4, s.indexOf("!/"))).toURI())) : null) {
                    Path data = jar != null ? jar.getPath("/data") : Paths.get(url.toURI());
                    try (Stream<Path> files = Files.walk(data)) {
                        for (Path f : files.filter(p -> p.toString().endsWith(".json")).toList()) {
                            String[] rel = data.relativize(f).toString().replace('\\', '/').split("/", 2);
                            if (rel.length == 2 && rel[1].startsWith(kind + "/"))
                                found.put(new ResourceLocation(rel[0], rel[1].substring(kind.length() + 1, rel[1].length() - 5)), com.google.gson.JsonParser.parseString(Files.readString(f)).getAsJsonObject());
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) { throw new IllegalStateException("Could not read data/*/" + kind, e); }
        return found;
    }
    public int listenerCount(IEventBus bus) { return bus instanceof EventBus b ? b.listenerCount() : -1; }
    public List<String> commandPaths() { List<String> out = new ArrayList<>(); for (CommandNode<CommandSourceStack> n : commands.getDispatcher().getRoot().getChildren()) paths(n, "", out); return out; }
    private static void paths(CommandNode<CommandSourceStack> node, String prefix, List<String> out) {
        String path = prefix + (node.getType() == null ? node.getName() : "<" + node.getName() + ">");
        if (node.getCommand() != null) out.add(path);
        for (CommandNode<CommandSourceStack> c : node.getChildren()) paths(c, path + " ", out);
    }
    public Map<ResourceLocation, String> entityRenderers() { Map<ResourceLocation, String> out = new LinkedHashMap<>(); EntityRenderers.PROVIDERS.keySet().forEach(t -> out.put(keyOf(t), Minecraft.m_91087_().m_91290_().renderers.get(t).getClass().getName())); return out; }
    public Map<ResourceLocation, String> blockEntityRenderers() { Map<ResourceLocation, String> out = new LinkedHashMap<>(); BlockEntityRenderers.PROVIDERS.keySet().forEach(t -> out.put(keyOf(t), Minecraft.m_91087_().blockEntityRenderers.get(t).getClass().getName())); return out; }
    public List<ResourceLocation> menuScreens() { List<ResourceLocation> out = new ArrayList<>(); MenuScreens.SCREENS.keySet().forEach(t -> out.add(keyOf(t))); return out; }
    public List<KeyMapping> keyMappings() { return Collections.unmodifiableList(Minecraft.m_91087_().keyMappings); }

    // The data run: GatherDataEvent on the mod bus with a generator writing to the folder, both sides included; then
    // every provider added writes its files.
    public void runData(Path folder) {
        net.minecraft.data.DataGenerator generator = new net.minecraft.data.DataGenerator(new net.minecraft.data.PackOutput(folder));
        modBus.post(new net.minecraftforge.data.event.GatherDataEvent(generator, new net.minecraftforge.common.data.ExistingFileHelper(), java.util.concurrent.CompletableFuture.completedFuture(null), true, true));
        generator.run();
    }

    public List<String> execute(String command) {
        int s = console.getSuccesses().size(), f = console.getFailures().size();
        List<String> out = new ArrayList<>();
        try { commands.performPrefixedCommand(console, command); }
        catch (RuntimeException e) { console.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command: " + e)); }
        for (Component c : console.getSuccesses().subList(s, console.getSuccesses().size())) out.add(c.getString());
        for (Component c : console.getFailures().subList(f, console.getFailures().size())) out.add("ERROR: " + c.getString());
        return out;
    }
}
