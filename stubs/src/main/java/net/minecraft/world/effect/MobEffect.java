// Stand-in for Minecraft's MobEffect: lets titan_mod compile and run without the game.
package net.minecraft.world.effect;

import java.util.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final Map<Attribute, AttributeModifier> modifiers = new LinkedHashMap<>();
    public MobEffect(MobEffectCategory category, int color) { this.category = category; this.color = color; }
    /**
     * Empty here, and m_6584_ always gives false, so no effect does anything per tick, unlike the
     * game's poison or regeneration.
     */
    public void m_6742_(LivingEntity entity, int amplifier) {}
    public boolean m_6584_(int duration, int amplifier) { return false; }
    public boolean m_19486_() { return category == MobEffectCategory.BENEFICIAL; }
    public MobEffectCategory m_19483_() { return category; }
    public int m_19484_() { return color; }
    /**
     * The amplifier is ignored here, so every level adds the same amount.
     */
    public void m_6385_(LivingEntity entity, AttributeMap map, int amplifier) { modifiers.forEach((a, m) -> { AttributeInstance i = map.getInstance(a); if (i != null) { i.m_22130_(m); i.m_22125_(m); } }); }
    public void m_6386_(LivingEntity entity, AttributeMap map, int amplifier) { modifiers.forEach((a, m) -> { AttributeInstance i = map.getInstance(a); if (i != null) i.m_22130_(m); }); }
    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) { modifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), "effect", amount, operation)); return this; }
}
