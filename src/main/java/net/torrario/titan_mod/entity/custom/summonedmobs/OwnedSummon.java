/*
 * Contract that lets the summoning item and the ally checks work with any summoned mob. It exposes
 * the owner both as a UUID and as a Player, and lets callers set the owner and the remaining
 * lifespan.
 */
package net.torrario.titan_mod.entity.custom.summonedmobs;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;

public interface OwnedSummon {
    /** UUID of the owner, null if unknown. */
    @Nullable UUID getOwnerUUID();
    @Nullable Player getOwner();
    void setOwner(Player owner);
    /** Remaining lifetime in ticks; negative means unlimited. */
    void setLifespanTicks(int ticks);
}
