/*
 * Keeps a static lookup from a base entity type to its titan type. It is filled by register and
 * read by getTitanType.
 */
package net.torrario.titangrowththings_doesnt_work;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

public class EntityToTitanMap {
    private static final Map<EntityType<?>, EntityType<?>> MAP = new HashMap<>();

    /**
     * Registering the same base again replaces the earlier titan type.
     */
    public static void register(EntityType<?> base, EntityType<?> titan) {
        MAP.put(base, titan);
    }

    /**
     * Returns null for an unregistered base, which canTransform treats as "cannot transform".
     */
    public static EntityType<?> getTitanType(EntityType<?> base) {
        return MAP.get(base);
    }
}
