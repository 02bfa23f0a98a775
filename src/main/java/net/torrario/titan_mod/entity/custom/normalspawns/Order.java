/*
 * Immutable order record that round-trips through an NBT CompoundTag. toTag writes each field
 * under a short key, and fromTag reads them back with the same keys.
 */
package net.torrario.titan_mod.entity.custom.normalspawns;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.phys.Vec3;

/** The order recording system */
public record Order(
        OrderType type,
        @Nullable UUID targetUuid,
        @Nullable Vec3 pos,
        int startTick,
        int durationTicks,
        double threatBias
) {
    public CompoundTag toTag() {
        CompoundTag t = new CompoundTag();
        t.m_128359_("type", type.name());
        // Target and position are optional: their keys are written only when non-null, and fromTag
        // uses the presence of those keys to restore null.
        if (targetUuid != null) t.m_128362_("target", targetUuid);
        if (pos != null) {
            t.m_128347_("x", pos.f_82479_);
            t.m_128347_("y", pos.f_82480_);
            t.m_128347_("z", pos.f_82481_);
        }
        t.m_128405_("start", startTick);
        t.m_128405_("dur", durationTicks);
        t.m_128347_("bias", threatBias);
        return t;
    }

    public static Order fromTag(CompoundTag t) {
        // valueOf throws IllegalArgumentException if the stored name matches no OrderType
        // constant.
        OrderType type = OrderType.valueOf(t.m_128461_("type"));
        UUID target = t.m_128403_("target") ? t.m_128342_("target") : null;
        Vec3 pos = t.m_128441_("x") ? new Vec3(t.m_128459_("x"), t.m_128459_("y"), t.m_128459_("z")) : null;
        int start = t.m_128451_("start");
        int dur = t.m_128451_("dur");
        double bias = t.m_128459_("bias");
        return new Order(type, target, pos, start, dur, bias);
    }

}
