// Stand-in for Minecraft's ResourceLocation: lets titan_mod compile and run without the game.
package net.minecraft.resources;

public class ResourceLocation {
    private final String namespace;
    private final String path;
    public ResourceLocation(String namespace, String path) {
        // Invalid parts throw IllegalArgumentException here, where the game throws its
        // ResourceLocationException.
        if (!validNamespace(namespace) || !validPath(path)) throw new IllegalArgumentException("Bad resource location: " + namespace + ":" + path);
        this.namespace = namespace; this.path = path;
    }
    private static String[] split(String id) { int i = id.indexOf(':'); return i < 0 ? new String[] {"minecraft", id} : new String[] {i == 0 ? "minecraft" : id.substring(0, i), id.substring(i + 1)}; }
    private static boolean validNamespace(String s) { return s != null && s.chars().allMatch(c -> c == '_' || c == '-' || c == '.' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9'); }
    private static boolean validPath(String s) { return s != null && s.chars().allMatch(c -> c == '/' || c == '_' || c == '-' || c == '.' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9'); }
    public static ResourceLocation m_214293_(String namespace, String path) { return validNamespace(namespace) && validPath(path) ? new ResourceLocation(namespace, path) : null; }
    public static ResourceLocation tryBuild(String namespace, String path) { return m_214293_(namespace, path); }
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) { return new ResourceLocation(namespace, path); }
    public static ResourceLocation m_135820_(String id) { if (id == null) return null; String[] p = split(id); return m_214293_(p[0], p[1]); }
    public String m_135815_() { return path; }
    public String m_135827_() { return namespace; }
    public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }
    public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    public String toString() { return namespace + ":" + path; }
}
