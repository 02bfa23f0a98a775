/*
 * Builds a DamageSource for the titan_mod:soul_scorch damage type from a server level's registry
 * access, and falls back to the m_269425_ source from m_269111_() on any other level.
 */
package net.torrario.titan_mod.effects.helpers;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;

public class SoulScorchDamage {

    private static final ResourceKey<DamageType> SOUL_SCORCH_KEY =
            ResourceKey.m_135785_(Registries.f_268580_, ResourceLocation.m_214293_("titan_mod", "soul_scorch"));

    public static DamageSource soulScorch(Level level) {
        if (level instanceof ServerLevel serverLevel) {
            Holder<DamageType> type = serverLevel.m_9598_()
                    .m_175515_(Registries.f_268580_)
                    .m_246971_(SOUL_SCORCH_KEY);
            // Each call builds a new DamageSource from the holder, with no entity attached.
            return new DamageSource(type);
        }

        // A level that is not a ServerLevel gets this built-in source instead of the soul_scorch
        // type.
        return level.m_269111_().m_269425_();
    }
}
