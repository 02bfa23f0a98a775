/*
 * Decides what a serum projectile does to the entity it hits. The work is done only on the server
 * side, and only while HardmodeUnlockHandler reports hardmode active for that level. Entities with
 * a registered titan type are transformed; every other entity gets the explosion effect.
 */
package net.torrario.titangrowththings_doesnt_work;

import net.torrario.titan_mod.entity.custom.projectiles.SerumProjectileEntity;
import net.torrario.titan_mod.events.HardmodeUnlockHandler;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class GrowthHandler {
    public static void onSerumHit(Entity target, SerumProjectileEntity projectile) {
        System.out.println("Serum hit: " + target + " | isClientSide=" + target.m_9236_().f_46443_);
        // This early return keeps the rest of the method off the client side, where the level is
        // then cast to ServerLevel.
        if (target.m_9236_().f_46443_) return;
        System.out.println("Serum hit (server): " + target);
        // While hardmode is inactive nothing happens, apart from the two log lines.
        if (HardmodeUnlockHandler.isHardmodeActive((ServerLevel)target.m_9236_())) {
            if (TitanTransformUtil.canTransform(target)) {
                TitanTransformUtil.transform(target);
            } else {
                ExplosionEffect.trigger(target);
            }
        }
    }
}
