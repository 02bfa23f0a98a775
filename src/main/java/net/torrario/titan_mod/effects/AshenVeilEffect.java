/*
 * Defines a harmful effect that acts only through one attribute modifier set in its constructor
 * and runs no per-tick logic.
 */
package net.torrario.titan_mod.effects;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class AshenVeilEffect extends MobEffect {
    private static final UUID ATTACK_SPEED_UUID = UUID.fromString("f4c91a86-2a35-4b6d-9ce9-f3dbd0c6a1f3");

    public AshenVeilEffect() {
        super(MobEffectCategory.HARMFUL, 0x2B2B2B);
        // MULTIPLY_TOTAL with -0.15 scales the final value of Attributes.f_22283_ by 0.85, so 4.0
        // becomes 3.4. The fixed UUID string identifies this one modifier.
        this.m_19472_(Attributes.f_22283_, ATTACK_SPEED_UUID.toString(), -0.15, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return false; // Attribute modifier only, no per-tick logic
    }
}
