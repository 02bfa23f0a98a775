/*
 * An AbstractArrow-based shot that deals a fixed damage to the first entity it hits and removes
 * itself, while keeping a short history of its own positions for drawing a trail. Positions are
 * recorded only where the level's f_46443_ is true. getTrail reads them back oldest first and
 * appends the current position.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import java.util.LinkedList;

import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class BulletEntity extends AbstractArrow implements ItemSupplier {

    /**
     * Default 90, the same value BlastEntity assigns to the bullets it spawns.
     */
    private float baseDamage = 90.0F;

    // Rastro do projétil
    private final LinkedList<Vec3> previousPositions = new LinkedList<>();
    private static final int MAX_TRAIL_LENGTH = 16; // Ajustável

    public BulletEntity(EntityType<? extends BulletEntity> type, Level world) {
        super(type, world);
    }

    public BulletEntity(Level world, LivingEntity shooter) {
        super(ModEntites.BULLET.get(), shooter, world);
    }

    public void setBaseDamage(float damage) {
        this.baseDamage = damage;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        net.minecraft.world.entity.Entity target = result.m_82443_();
        float damage = baseDamage;
        // A proxy counts as high-health only when its parent is non-null; such targets get the
        // fixed 9,562,499,000,000 in place of baseDamage.
        if (target instanceof net.torrario.titan_mod.customapi.HighHealthEntity ||
                (target instanceof net.torrario.titan_mod.customapi.IHighHealthProxy proxy && proxy.getHighHealthParent() != null)) {
            damage = 9_562_499_000_000F;
        }
        // The source is built from this bullet and its m_19749_ entity, and removal right after
        // means one bullet damages at most one entity.
        target.m_6469_(m_269291_().m_269418_(this, this.m_19749_()), damage);
        this.m_146870_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Atualiza rastro (apenas no client)
        if (this.m_9236_().f_46443_) {
            // Trimming runs before the add, so the list peaks at MAX_TRAIL_LENGTH + 1 = 17
            // entries.
            if (previousPositions.size() > MAX_TRAIL_LENGTH) {
                previousPositions.removeFirst();
            }
            previousPositions.add(this.m_20182_());
        }

        if(f_19797_ > 100) {
            this.m_146870_();
        }
    }

    /**
     * Retorna a lista de posições para renderizar o rastro (apenas client)
     */
    public LinkedList<Vec3> getTrail(int length, float partialTicks) {
        LinkedList<Vec3> trail = new LinkedList<>();
        // Copies the newest length entries in order: with 17 stored and length 5, start is 12 and
        // entries 12 to 16 are copied; a length above the size copies all of them, and zero copies
        // none, though the current position is always added.
        int start = Math.max(0, previousPositions.size() - length);
        for (int i = start; i < previousPositions.size(); i++) {
            trail.add(previousPositions.get(i));
        }
        // Adiciona posição atual para continuidade
        trail.add(this.m_20182_());
        return trail;
    }

    protected Item getDefaultItem() {
        return Items.f_42584_;
    }

    @Override
    public ItemStack m_7941_() {
        return ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7846_() {
        return new ItemStack(Items.f_42584_);
    }
}
