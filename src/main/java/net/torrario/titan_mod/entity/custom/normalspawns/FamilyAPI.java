/*
 * Resolves family behaviour for an entity. An entity that implements IFamily itself comes first;
 * otherwise the FAMILY_CAP capability on a Mob is used. Anything else yields an empty Optional.
 */
package net.torrario.titan_mod.entity.custom.normalspawns;

import java.util.Optional;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.util.LazyOptional;

/** ファミリー行動用のエントリーポイント */
public final class FamilyAPI {
    private FamilyAPI() {}
    public static Optional<IFamily> of(Entity e) {
        if (e instanceof IFamily f) return Optional.of(f);
        if (e instanceof Mob m) {
            LazyOptional<IFamily> cap = m.getCapability(FamilyCapability.FAMILY_CAP);
            if (cap.isPresent()) return cap.resolve();
        }
        return Optional.empty();
    }
    public static boolean has(Entity e) { return of(e).isPresent(); }
}
