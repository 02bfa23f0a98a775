/*
 * Summons one owned mob per use and keeps the owner's count of such summons under a cap. When
 * level.f_46443_ is false, use aims at a point 1.5 units along dir from eye and has spawnOne
 * build, configure and add the entity. It then enforces the cap, calls onSpawned and may shrink
 * the stack. Subclasses change the cap size, search radius, removal order, lifespan, consumption
 * and per-entity setup through the protected hooks. Because the cap runs after the new mob is
 * added, it counts the existing summons plus one slot for the newcomer, and never removes the
 * newcomer.
 */
package net.torrario.titan_mod.item.custom.itemscustom.summoning_class;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.torrario.titan_mod.entity.custom.summonedmobs.OwnedSummon;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * E must be both a Mob and an OwnedSummon, so that spawnOne can place the entity and also set its
 * owner and lifespan.
 */
public abstract class AbstractSummonerItem<E extends Mob & OwnedSummon> extends Item {

    /**
     * Resolved on every call. A null from get() makes spawnOne return null, so that use has no
     * effect.
     */
    protected final Supplier<EntityType<E>> type;
    protected final int defaultLifespanTicks;

    public AbstractSummonerItem(Properties props, Supplier<EntityType<E>> type, int defaultLifespanTicks) {
        super(props);
        this.type = type;
        this.defaultLifespanTicks = defaultLifespanTicks;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // When f_46443_ is true, or the level is not a ServerLevel, nothing spawns and the stack
        // is returned untouched.
        if (!level.f_46443_ && level instanceof ServerLevel server) {
            Vec3 eye = player.m_146892_();
            Vec3 dir = player.m_20154_();
            Vec3 spawn = eye.m_82549_(dir.m_82490_(1.5));

            E e = spawnOne(server, player, stack, spawn, player.m_146908_(), player.m_146909_());
            if (e != null) {
                // The cap, onSpawned and consumption run only after a non-null spawn, so a failed
                // spawn costs nothing.
                if (shouldEnforceSummonCap(stack, player)) {
                    enforceSummonCap(server, player, stack, e);
                }

                onSpawned(e, player, stack);

                // Skipped when m_150110_().f_35937_ is set. shouldConsumeOnUse defaults to false,
                // so the stack only shrinks in subclasses that override it.
                if (!player.m_150110_().f_35937_ && shouldConsumeOnUse(stack, player)) {
                    stack.m_41774_(1);
                }
            }
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    /**
     * The entity is positioned and gets its owner, lifespan and customizeSpawnedEntity changes
     * before m_7967_ adds it to the level. Returns null when the supplier or the factory yields
     * null.
     */
    protected E spawnOne(ServerLevel server, Player player, ItemStack stack, Vec3 spawn, float yRot, float xRot) {
        var t = type.get();
        if (t == null) {
            return null;
        }

        E e = t.m_20615_(server);
        if (e == null) {
            return null;
        }

        e.m_7678_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_, yRot, xRot);
        e.setOwner(player);
        e.setLifespanTicks(getLifespanTicks(stack, player));
        customizeSpawnedEntity(e, player, stack);
        server.m_7967_(e);
        return e;
    }

    protected boolean shouldEnforceSummonCap(ItemStack stack, Player owner) {
        return true;
    }

    /**
     * A negative cap turns enforcement off, and 0 removes every other matching summon. The default
     * of 3 keeps the new one plus at most two others.
     */
    protected int getSummonCap(ItemStack stack, Player owner) {
        return 3;
    }

    /**
     * false counts only mobs whose m_6095_ is this item's type. true counts every OwnedSummon of
     * the owner, whatever item made it.
     */
    protected boolean capIncludesAllOwnedSummons() {
        return false;
    }

    /**
     * Half-width of the cube around the owner. At 128 the cube is 256 blocks wide, and summons
     * outside it are neither counted nor removed.
     */
    protected int getCapSearchRadius() {
        return 128;
    }

    protected boolean despawnOldestFirst() {
        return true;
    }

    /**
     * Called once per removed mob, just before m_146870_, so overrides still see the mob before it
     * is removed.
     */
    protected void onDespawnedByCap(Mob mob, Player owner, ItemStack stack) {
    }

    protected void enforceSummonCap(ServerLevel server, Player owner, ItemStack stack, Mob newlySpawned) {
        int cap = getSummonCap(stack, owner);
        if (cap < 0) {
            return;
        }
        if (cap == 0) {
            removeExcessSummons(server, owner, stack, newlySpawned, Integer.MAX_VALUE);
            return;
        }

        int radius = getCapSearchRadius();
        UUID ownerId = owner.m_20148_();
        var thisType = type.get();
        // The candidates are mobs whose owner UUID is non-null and equals the player's, whose
        // m_6084_ is true, which are not the new mob, and which match the type unless
        // capIncludesAllOwnedSummons says otherwise.
        List<Mob> existing = server.m_6443_(
                Mob.class,
                new AABB(owner.m_20185_() - radius, owner.m_20186_() - radius, owner.m_20189_() - radius,
                        owner.m_20185_() + radius, owner.m_20186_() + radius, owner.m_20189_() + radius),
                mob -> mob instanceof OwnedSummon owned
                        && owned.getOwnerUUID() != null
                        && owned.getOwnerUUID().equals(ownerId)
                        && mob.m_6084_()
                        && mob != newlySpawned
                        && (capIncludesAllOwnedSummons() || mob.m_6095_() == thisType)
        );

        // The +1 reserves the new mob's slot. With cap 3 and 3 existing summons, excess is 1 and
        // one is removed; with 1 existing it is -1 and nothing happens.
        int excess = existing.size() + 1 - cap;
        if (excess <= 0) {
            return;
        }
        removeExcessSummons(server, owner, stack, existing, excess);
    }

    /**
     * Used for cap 0. It runs the same query as enforceSummonCap, and with howMany at
     * Integer.MAX_VALUE every candidate is removed.
     */
    private void removeExcessSummons(ServerLevel server, Player owner, ItemStack stack, Mob exclude, int howMany) {
        int radius = getCapSearchRadius();
        UUID ownerId = owner.m_20148_();
        var thisType = type.get();
        List<Mob> existing = server.m_6443_(
                Mob.class,
                new AABB(owner.m_20185_() - radius, owner.m_20186_() - radius, owner.m_20189_() - radius,
                        owner.m_20185_() + radius, owner.m_20186_() + radius, owner.m_20189_() + radius),
                mob -> mob instanceof OwnedSummon owned
                        && owned.getOwnerUUID() != null
                        && owned.getOwnerUUID().equals(ownerId)
                        && mob.m_6084_()
                        && mob != exclude
                        && (capIncludesAllOwnedSummons() || mob.m_6095_() == thisType)
        );
        removeExcessSummons(server, owner, stack, existing, howMany);
    }

    private void removeExcessSummons(ServerLevel server, Player owner, ItemStack stack, List<Mob> candidates, int howMany) {
        if (candidates.isEmpty() || howMany <= 0) {
            return;
        }

        // When despawnOldestFirst() is true, the candidates are sorted by descending f_19797_;
        // otherwise by ascending f_19797_. Removal then takes them from the front.
        candidates.sort(despawnOldestFirst()
                ? Comparator.comparingInt(candidate -> -candidate.f_19797_)
                : Comparator.comparingInt(candidate -> candidate.f_19797_));

        int removed = 0;
        // Stops after howMany removals, or at the end of the list if it is shorter.
        for (Mob summon : candidates) {
            onDespawnedByCap(summon, owner, stack);
            summon.m_146870_();
            removed++;
            if (removed >= howMany) {
                break;
            }
        }
    }

    /**
     * Returns the constructor's value for every stack. Overrides can vary it per stack or player.
     */
    protected int getLifespanTicks(ItemStack stack, Player player) {
        return defaultLifespanTicks; // fallback
    }

    protected boolean shouldConsumeOnUse(ItemStack stack, Player player) {
        return false;
    }

    /**
     * Runs before the entity is added to the level, after its owner and lifespan are set.
     */
    protected void customizeSpawnedEntity(E entity, Player owner, ItemStack stack) {
    }

    protected void onSpawned(E entity, Player owner, ItemStack stack) {
    }
}
