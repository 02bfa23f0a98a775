/*
 * Replaces every entity of type EntityType.f_20496_ that joins a non-client level with a
 * TitanbossWither. It also puts the WITHER attribute set. onEntityJoinLevel cancels the original
 * join and copies the original's three coordinates, two rotation values and any name data onto a
 * fresh boss. It then runs m_21530_ and m_6518_ on the boss and adds it with m_7967_.
 */
package net.torrario.titan_mod.events;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.overridenbosses.TitanbossWither;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "titan_mod")
public class ModEvents {

    @SubscribeEvent
    public static void onAttributeCreate(EntityAttributeCreationEvent event) {
        event.put(ModEntites.TITANBOSS_WITHER.get(), TitanbossWither.m_31501_().m_22265_());
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        Entity entity = event.getEntity();
        if (entity.m_6095_() != EntityType.f_20496_) return;

        // The original is canceled before the boss is built. If m_20615_ returns null, neither
        // entity ends up in the level.
        event.setCanceled(true);
        ServerLevel level = (ServerLevel) event.getLevel();

        TitanbossWither witherboss = ModEntites.TITANBOSS_WITHER.get().m_20615_(level);
        if (witherboss == null) return;

        witherboss.m_7678_(
                entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                entity.m_146908_(), entity.m_146909_()
        );
        // Name data is copied only when m_8077_ is true. Originals without it leave the boss's own
        // values untouched.
        if (entity.m_8077_()) {
            witherboss.m_6593_(entity.m_7770_());
            witherboss.m_20340_(entity.m_20151_());
        }
        witherboss.m_21530_();
        // m_6518_ receives the difficulty that m_6436_ gives for the boss's block position, and
        // null for its remaining three arguments.
        witherboss.m_6518_(level, level.m_6436_(witherboss.m_20183_()), null, null, null);
        level.m_7967_(witherboss);
    }
}
