// Stand-in for Minecraft's BossEvent: lets titan_mod compile and run without the game.
package net.minecraft.world;

import java.util.UUID;
import net.minecraft.network.chat.Component;

public class BossEvent {
    public enum BossBarColor { PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE }
    /**
     * Only the plain progress style exists here; the game also has notched overlays.
     */
    public enum BossBarOverlay { PROGRESS }
    private final UUID id;
    private Component name;
    private BossBarColor color;
    private final BossBarOverlay overlay;
    private float progress = 1.0F;
    public BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) { this.id = id; this.name = name; this.color = color; this.overlay = overlay; }
    public Component m_18861_() { return name; }
    public void m_6456_(Component name) { this.name = name; }
    public void m_6451_(BossBarColor color) { this.color = color; }
    public void m_142711_(float progress) { this.progress = progress; }
}
