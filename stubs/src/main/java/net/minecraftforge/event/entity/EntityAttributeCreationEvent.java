// Stand-in for Forge's EntityAttributeCreationEvent: lets titan_mod compile and run without the game.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeCreationEvent extends Event {
    public void put(EntityType<? extends LivingEntity> entity, AttributeSupplier map) {
        if (entity.defaultAttributes != null) throw new IllegalStateException("Duplicate DefaultAttributes entry: " + entity);
        // Stores the supplier on the entity type itself, not in an event map as Forge does.
        entity.defaultAttributes = map;
    }
}
