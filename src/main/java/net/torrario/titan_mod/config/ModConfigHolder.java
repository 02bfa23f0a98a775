/*
 * Owns the single live ModConfig: the mod's constructor loads it from titan_mod.json in the Forge
 * config directory, common setup and /titan_mod reload load it again. A load either writes a default file when none
 * exists or swaps in the object Gson parses, falling back to a fresh ModConfig on failure. Because
 * each load replaces the object rather than editing it, code should call get() each time instead
 * of holding an old reference.
 */
package net.torrario.titan_mod.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Handles loading, saving, and hot-reloading of Titan Mod's configuration via JSON.
 */
@Mod.EventBusSubscriber(modid = "titan_mod", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModConfigHolder {


    // ═══════════════════════════════════════ FIELDS & SETUP ════════════════════════════════ //

    private static final Path CONFIG_PATH =
            FMLPaths.CONFIGDIR.get().resolve("titan_mod.json");

    /**
     * disableHtmlEscaping keeps characters such as < > = & literal in the saved JSON instead of
     * unicode escapes, and pretty printing puts each field on its own line.
     */
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .disableHtmlEscaping()
            .create();

    /* Current runtime instance (defaults until first load) */
    private static ModConfig CONFIG = new ModConfig();


    // ═════════════════════════════════════════ ACCESSORS ════════════════════════════════════ //

    public static ModConfig get() {
        // Returns the live object, not a copy; changes made through it last until the next load
        // replaces it, and save writes them out.
        return CONFIG;
    }


    // ═════════════════════════════════════════ I/O ═════════════════════════════════════════ //

    public static void load() {
        try {
            if (Files.notExists(CONFIG_PATH)) {
                // If the file is deleted and reload runs later, this writes the values currently
                // in memory, not fresh defaults.
                save();
                return;
            }

            try (Reader r = Files.newBufferedReader(CONFIG_PATH)) {
                ModConfig loaded = GSON.fromJson(r, ModConfig.class);
                // Gson returns null for an empty file, so an empty file keeps the previous CONFIG
                // instead of nulling it.
                if (loaded != null) CONFIG = loaded;
            }

        } catch (IOException | JsonSyntaxException e) {
            System.err.println("[Titan Mod] Could not read config – using defaults.");
            e.printStackTrace();
            // Any I/O or syntax error, such as 1.5 in an int field, resets every value to
            // defaults; the file itself is left as it is.
            CONFIG = new ModConfig();
        }
    }

    public static void save() {
        try (Writer w = Files.newBufferedWriter(CONFIG_PATH)) {
            GSON.toJson(CONFIG, w);
        } catch (IOException e) {
            System.err.println("[Titan Mod] Could not write config file!");
            e.printStackTrace();
        }
    }


    // ═════════════════════════════════════════ LISTENERS ════════════════════════════════════ //

    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent e) {
        load();
    }

    /**
     * A separate nested class because RegisterCommandsEvent is posted on the FORGE bus, while the
     * outer class listens on the MOD bus for common setup.
     */
    @Mod.EventBusSubscriber(modid = "titan_mod", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ReloadCommand {

        @SubscribeEvent
        public static void onRegisterCommands(RegisterCommandsEvent e) {
            // The bare /titan_mod literal has no executes, so only /titan_mod reload runs, and the
            // m_6761_(2) check sits on reload.
            e.getDispatcher().register(
                    Commands.m_82127_("titan_mod")
                        .then(Commands.m_82127_("reload")
                            .requires(src -> src.m_6761_(2))
                            .executes(ctx -> {
                                load();
                                ctx.getSource().m_288197_(
                                        () -> Component.m_237113_("[Titan Mod] Config reloaded."),
                                        true
                                );
                                return 1;
                            })
                        )
            );
        }
    }
}
