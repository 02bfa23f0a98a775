/*
 * Replaces an entity with its mapped titan type, using EntityToTitanMap for both the check and the
 * lookup.
 */
package net.torrario.titangrowththings_doesnt_work;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class TitanTransformUtil {
    public static boolean canTransform(Entity entity) {
        return EntityToTitanMap.getTitanType(entity.m_6095_()) != null;
    }

    public static void transform(Entity entity) {
        EntityType<?> titanType = EntityToTitanMap.getTitanType(entity.m_6095_());
        if (titanType != null) {
            Entity titan = titanType.m_20615_(entity.m_9236_());
            // The original entity is removed only after the titan has been created, positioned at
            // the original's location and added to the level. If creation returns null, the
            // original stays in place.
            if (titan != null) {
                titan.m_20219_(entity.m_20182_());
                entity.m_9236_().m_7967_(titan);
                entity.m_146870_();
            }
        }
    }
}
