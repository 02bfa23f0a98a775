// Stand-in for Forge's VanillaGuiOverlay: lets titan_mod compile and run without the game.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    BOSS_EVENT_PROGRESS("boss_event_progress"), PLAYER_HEALTH("player_health"), EXPERIENCE_BAR("experience_bar"), HOTBAR("hotbar");
    private final NamedGuiOverlay type;
    VanillaGuiOverlay(String id) { this.type = new NamedGuiOverlay(ResourceLocation.fromNamespaceAndPath("minecraft", id)); }
    public ResourceLocation id() { return type.id(); }
    public NamedGuiOverlay type() { return type; }
}
