// Stand-in for Minecraft's AreaEffectCloud: lets titan_mod compile and run without the game.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public class AreaEffectCloud extends Entity {
    private static final EntityType<AreaEffectCloud> TYPE = EntityType.Builder.<AreaEffectCloud>m_20704_((t, l) -> new AreaEffectCloud(l, 0, 0, 0), MobCategory.MISC).m_20712_("area_effect_cloud");
    private static final int REAPPLICATION_DELAY = 20;
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private float radius;
    /**
     * Duration starts at 0 here, so a cloud that is given none is discarded when its wait ends;
     * the game starts it at 600 ticks.
     */
    private int duration, waitTime = 20;
    public AreaEffectCloud(Level level, double x, double y, double z) { super(TYPE, level); m_6034_(x, y, z); }
    public void m_19712_(float radius) { this.radius = radius; }
    /**
     * Ignored here, while the game uses these values to shrink the radius over time.
     */
    public void m_19732_(float radius) { }
    public void m_19738_(float radius) { }
    public void m_19734_(int duration) { this.duration = duration; }
    public void m_19740_(int ticks) { waitTime = ticks; }
    public void m_19716_(MobEffectInstance effect) { effects.add(effect); }
    public void m_19718_(LivingEntity owner) { }
    public void m_19724_(ParticleOptions particle) { }
    public void m_8119_() {
        super.m_8119_();
        if (f_19797_ >= waitTime + duration) { m_146870_(); return; }
        if (f_19797_ <= waitTime || (f_19797_ - 1 - waitTime) % REAPPLICATION_DELAY != 0) return;
        for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82377_(radius, 0, radius), e -> e.m_20182_().m_82546_(m_20182_()).m_165925_() <= radius * radius))
            for (MobEffectInstance effect : effects) e.m_7292_(new MobEffectInstance(effect));
    }
}
