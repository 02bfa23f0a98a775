// Example: starts titan_mod through the stand-in's loader, prints what it registered, then serves a console;
// with --data <folder>, runs the mod's data generation into that folder instead.
package net.torrario.example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.fml.common.Mod;

/**
 * Command-line entry point. Flags are matched anywhere in args, and --data takes priority over
 * --client when both are given.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        boolean client = Arrays.asList(args).contains("--client");
        // indexOf yields -1 when the flag is absent, which skips the data branch. When the flag is
        // present, the argument right after it is read as the output folder, so the flag needs a
        // following value.
        int data = Arrays.asList(args).indexOf("--data");
        if (data >= 0) {
            java.nio.file.Path folder = java.nio.file.Path.of(args[data + 1]);
            // Data generation always loads the DEDICATED_SERVER dist and returns before any
            // listing or console.
            StandInLoader.load(Dist.DEDICATED_SERVER).runData(folder);
            System.out.println("Data written to " + folder.toAbsolutePath());
            return;
        }
        StandInLoader game = StandInLoader.load(client ? Dist.CLIENT : Dist.DEDICATED_SERVER);
        System.out.println("Loaded mod " + game.modId + " (" + game.mod.getClass().getName() + ") on " + game.dist);
        game.entries().forEach((registry, ids) -> list("Registry " + registry, ids));
        // Tabs with no items are skipped, and each item is printed through StandInLoader.keyOf.
        game.tabContents.forEach((tab, items) -> { if (!items.isEmpty()) list("Creative tab " + tab.m_135782_(), items.stream().map(StandInLoader::keyOf).toList()); });
        // Each bus enum value gets its own section. MOD counts listeners on game.modBus and every
        // other value counts them on MinecraftForge.EVENT_BUS. A bus with no recorded subscribers
        // prints an empty list through getOrDefault.
        for (Mod.EventBusSubscriber.Bus bus : Mod.EventBusSubscriber.Bus.values())
            list(bus + " bus subscribers (" + game.listenerCount(bus == Mod.EventBusSubscriber.Bus.MOD ? game.modBus : MinecraftForge.EVENT_BUS) + " listeners)", game.subscribers.getOrDefault(bus, List.of()).stream().map(Class::getName).toList());
        list("Commands", game.commandPaths());
        // Client mode prints the render-side registrations and returns without a console, so
        // game.server.stop() is not reached on this path.
        if (client) {
            list("Entity renderers", game.entityRenderers().entrySet().stream().map(e -> e.getKey() + " -> " + e.getValue()).toList());
            list("Block entity renderers", game.blockEntityRenderers().entrySet().stream().map(e -> e.getKey() + " -> " + e.getValue()).toList());
            list("Layer definitions", game.layerModels.keySet().stream().map(String::valueOf).toList());
            list("Menu screens", game.menuScreens());
            list("Key mappings", game.keyMappings());
            return;
        }
        System.out.println("Server console: type a command per line; end of input stops the server.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Reads until readLine returns null at end of input. Blank lines are ignored, other lines
        // are trimmed before execution, and each output line is printed in order.
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            for (String out : game.execute(line.trim())) System.out.println(out);
        }
        game.server.stop();
        System.out.println("Server stopped.");
    }

    /**
     * Prints a header with the item count, then each item indented on its own line. An empty list
     * prints only the header with (0).
     */
    private static void list(String title, List<?> items) {
        System.out.println("== " + title + " (" + items.size() + ")");
        for (Object item : items) System.out.println("   " + item);
    }
}
