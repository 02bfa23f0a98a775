/*
 * Names a mod-specific "reflect" damage type and a damage-type tag in the titan_mod namespace, and
 * builds damage sources of that type. reflect resolves the REFLECT key against the given level's
 * damage-type registry and binds the resulting holder to the attacker as the causing entity.
 */
package net.torrario.titan_mod.damage;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ModDamageTypes {

    public static final String MODID = "titan_mod";

    public static final ResourceKey<DamageType> REFLECT =
            ResourceKey.m_135785_(Registries.f_268580_,
                    ResourceLocation.m_214293_(MODID, "reflect"));

    public static final TagKey<DamageType> BYPASS_TITAN_DR =
            TagKey.m_203882_(Registries.f_268580_,
                    ResourceLocation.m_214293_(MODID, "bypass_titan_dr"));

    public static DamageSource reflect(Level level, Entity attacker) {
        // The holder is looked up on every call from the level that is passed in, not cached in a
        // field, so it always comes from that level's own registries.
        Holder.Reference<DamageType> holder = level.m_9598_()
                .m_175515_(Registries.f_268580_)
                .m_246971_(REFLECT);
        return new DamageSource(holder, attacker);
    }
}
