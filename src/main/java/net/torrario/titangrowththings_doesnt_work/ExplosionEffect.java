/*
 * Plays a growth-then-blast sequence on an entity and removes it at the end. On a ServerLevel the
 * sequence is timed on a new thread and each step is handed to the server thread. Over about one
 * second the entity's box is enlarged and particles are emitted. Then comes a non-destructive
 * explosion of power 6.0, a final particle burst, and a fill of nearby blocks, after which the
 * entity is removed. Any other level removes the entity immediately, with no effects.
 */
package net.torrario.titangrowththings_doesnt_work;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class ExplosionEffect {
    
    public static void trigger(Entity entity) {
        if (entity.m_9236_() instanceof ServerLevel level) {
            // Grow the entity's bounding box step by step while emitting particles
            new Thread(() -> {
                try {
                    // There are ten steps, and the 100 ms sleep after each gives roughly one
                    // second in total before the blast.
                    for (int i = 0; i < 10; i++) {
                        float scale = 1.0F + i * 0.2F;
                        // The increment runs 0.0, 0.1, … 0.9. Each step starts from the box the
                        // previous step set, so the amounts add up to 4.5 over the loop.
                        final int step = i;
                        level.m_7654_().execute(() -> {
                            entity.m_20011_(entity.m_20191_().m_82400_(0.1 * step));
                            level.m_8767_(ParticleTypes.f_123762_,
                                entity.m_20185_(), 
                                entity.m_20186_() + entity.m_20206_()/2, 
                                entity.m_20189_(), 
                                20, 0.5, 0.5, 0.5, 0.01);
                        });
                        // An interruption ends the loop early. The explosion, burst, fill and
                        // removal still run afterward because they sit outside the try.
                        Thread.sleep(100);
                    }
                } catch (InterruptedException ignored) {}

                level.m_7654_().execute(() -> {
                    // Actual explosion (no block damage)
                    level.m_254849_(null, 
                        entity.m_20185_(), 
                        entity.m_20186_(), 
                        entity.m_20189_(), 
                        6.0F, 
                        Level.ExplosionInteraction.NONE);

                    // Final burst particles
                    level.m_8767_(ParticleTypes.f_123813_,
                        entity.m_20185_(), 
                        entity.m_20186_() + entity.m_20206_()/2, 
                        entity.m_20189_(), 
                        50, 1.0, 1.0, 1.0, 0.2);

                    // Fill empty or replaceable blocks within the radius around the entity
                    int radius = 3;
                    BlockPos center = entity.m_20183_();
                    for (BlockPos pos : BlockPos.m_121940_(
                            center.m_7918_(-radius, -1, -radius),
                            center.m_7918_(radius, 1, radius))) {
                        // The scan box spans ±3 on x and z but only ±1 on y, giving 147 positions.
                        // Only those whose measure from the centre is at most radius*radius = 9 are
                        // considered.
                        if (center.m_123331_(pos) <= radius * radius) {
                            if (level.m_8055_(pos).m_60795_() || 
                                level.m_8055_(pos).m_247087_()) {
                                level.m_46597_(pos, Blocks.f_50450_.m_49966_());
                            }
                        }
                    }

                    entity.m_146870_(); // Remove entity after effect
                });
            }).start();
        } else {
            // Off the server, the entity is removed with no particles, explosion or block changes.
            entity.m_146870_(); // Remove if not on server
        }
    }
}
