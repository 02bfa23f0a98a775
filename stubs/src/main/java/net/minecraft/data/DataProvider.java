// Stand-in for Minecraft's DataProvider: lets titan_mod compile and run without the game.
package net.minecraft.data;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.fml.StandInLoader;

/**
 * m_253162_ writes pretty-printed JSON at once and returns a finished future, where Minecraft
 * sorts keys, hashes the output and writes on a background executor; toJson builds JSON by
 * reflection from fields and static constants, not through the game's codecs.
 */
public interface DataProvider {
    CompletableFuture<?> m_213708_(CachedOutput output);
    String m_6055_();
    static CompletableFuture<?> m_253162_(CachedOutput output, JsonElement json, Path path) {
        try { output.write(path, (new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(json) + "\n").getBytes(StandardCharsets.UTF_8)); }
        catch (IOException e) { return CompletableFuture.failedFuture(e); }
        return CompletableFuture.completedFuture(null);
    }

    // A value the mod built, written plainly: ids for registered or named objects, "#" and the id for tags, and for
    // any other object its kind and its fields.
    static JsonElement toJson(Object value) {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof Number n) return new JsonPrimitive(n);
        if (value instanceof Boolean b) return new JsonPrimitive(b);
        if (value instanceof String || value instanceof ResourceLocation) return new JsonPrimitive(value.toString());
        if (value instanceof Enum<?> e) return new JsonPrimitive(e.name().toLowerCase(Locale.ROOT));
        if (value instanceof ResourceKey<?> k) return new JsonPrimitive(k.m_135782_().toString());
        if (value instanceof TagKey<?> t) return new JsonPrimitive("#" + t.location());
        if (value instanceof Holder.Reference<?> h) return toJson(h.m_205785_());
        if (value instanceof HolderSet<?> s) return s.tag != null ? toJson(s.tag) : toJson(s.holders);
        if (value instanceof Collection<?> c) { JsonArray a = new JsonArray(); c.forEach(v -> a.add(toJson(v))); return a; }
        ResourceLocation id = idOf(value);
        if (id != null) return new JsonPrimitive(id.toString());
        Class<?> c = value.getClass();
        JsonObject o = new JsonObject();
        o.addProperty("type", snake(c.getSimpleName().equals("Builder") ? c.getEnclosingClass().getSimpleName() : c.getSimpleName()));
        try {
            for (Field f : c.getDeclaredFields()) if (!Modifier.isStatic(f.getModifiers())) { f.setAccessible(true); o.add(snake(f.getName()), toJson(f.get(value))); }
        } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
        return o;
    }

    // The registry id of a registered object; else, for an object the stand-in names in a constant (Blocks.f_50069_,
    // Feature.f_65731_), "minecraft:" and the constant's name.
    private static ResourceLocation idOf(Object value) {
        ResourceLocation id = StandInLoader.keyOf(value);
        if (id != null) return id;
        for (Class<?> c = value.getClass(); c != null; c = c.getSuperclass()) {
            List<Class<?>> kinds = new ArrayList<>(List.of(c.getInterfaces())); kinds.add(0, c);
            for (Class<?> k : kinds) for (String holder : List.of(k.getName(), k.getName() + "s")) {
                try {
                    for (Field f : Class.forName(holder, false, k.getClassLoader()).getFields())
                        if (Modifier.isStatic(f.getModifiers()) && f.get(null) == value) return new ResourceLocation("minecraft", f.getName());
                } catch (ClassNotFoundException | IllegalAccessException ignored) { }
            }
        }
        return null;
    }

    private static String snake(String name) { return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(Locale.ROOT); }
}
