// Stand-in for Minecraft's EntityType: lets titan_mod compile and run without the game.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public interface EntityFactory<T extends Entity> { T create(EntityType type, Level level); }
    public static final EntityType<Ghast> f_20453_ = v(Ghast::new, MobCategory.MONSTER, Ghast.m_32752_());
    public static final EntityType<Husk> f_20458_ = v(Husk::new, MobCategory.MONSTER, zombieAttributes());
    public static final EntityType<Monster> f_20468_ = v(Monster::new, MobCategory.MONSTER);
    public static final EntityType<Spider> f_20479_ = v(Spider::new, MobCategory.MONSTER);
    public static final EntityType<Skeleton> f_20481_ = v(Skeleton::new, MobCategory.MONSTER);
    public static final EntityType<Vex> f_20491_ = v(Vex::new, MobCategory.MONSTER, Monster.m_33035_().m_22268_(Attributes.f_22276_, 14).m_22268_(Attributes.f_22281_, 4));
    public static final EntityType<Monster> f_20493_ = v(Monster::new, MobCategory.MONSTER);
    public static final EntityType<Monster> f_20495_ = v(Monster::new, MobCategory.MONSTER);
    public static final EntityType<WitherBoss> f_20496_ = v(WitherBoss::new, MobCategory.MONSTER, WitherBoss.m_31501_());
    public static final EntityType<WitherSkeleton> f_20497_ = v(WitherSkeleton::new, MobCategory.MONSTER, Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.25));
    public static final EntityType<WitherSkull> f_20498_ = v(WitherSkull::new, MobCategory.MISC);
    public static final EntityType<Zombie> f_20501_ = v(Zombie::new, MobCategory.MONSTER, zombieAttributes());
    public static final EntityType<Pillager> f_20513_ = v(Pillager::new, MobCategory.MONSTER, Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.35).m_22268_(Attributes.f_22276_, 24).m_22268_(Attributes.f_22281_, 5).m_22268_(Attributes.f_22277_, 32)), PILLAGER = f_20513_;
    public static final EntityType<PrimedTnt> f_20515_ = v(PrimedTnt::new, MobCategory.MISC);
    public static final EntityType<Silverfish> f_20523_ = v(Silverfish::new, MobCategory.MONSTER, Silverfish.m_33551_());
    public static final EntityType<Skeleton> f_20524_ = v(Skeleton::new, MobCategory.MONSTER, Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.25));
    public static final EntityType<SnowGolem> f_20528_ = v(SnowGolem::new, MobCategory.MISC);
    public static final EntityType<Monster> f_20529_ = v(Monster::new, MobCategory.MONSTER);
    public static final EntityType<Monster> f_20532_ = v(Monster::new, MobCategory.MISC);
    public static final EntityType<Arrow> f_20548_ = v(Arrow::new, MobCategory.MISC);
    public static final EntityType<Bat> f_20549_ = v(Bat::new, MobCategory.CREATURE);
    public static final EntityType<Blaze> f_20551_ = v(Blaze::new, MobCategory.MONSTER, Monster.m_33035_().m_22268_(Attributes.f_22281_, 6).m_22268_(Attributes.f_22279_, 0.23).m_22268_(Attributes.f_22277_, 48));
    public static final EntityType<Spider> f_20554_ = v(Spider::new, MobCategory.MONSTER, Monster.m_33035_().m_22268_(Attributes.f_22276_, 16).m_22268_(Attributes.f_22279_, 0.3)), SPIDER = f_20554_;
    public static final EntityType<Creeper> f_20558_ = v(Creeper::new, MobCategory.MONSTER, Creeper.m_32318_());
    public static final EntityType<Zombie> f_20562_ = v(Zombie::new, MobCategory.MONSTER, zombieAttributes());
    public static final EntityType<EnderDragon> f_20565_ = v(EnderDragon::new, MobCategory.MONSTER);
    public static final EntityType<EnderMan> f_20566_ = v(EnderMan::new, MobCategory.MONSTER, Monster.m_33035_().m_22268_(Attributes.f_22276_, 40).m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22281_, 7).m_22268_(Attributes.f_22277_, 64));
    public static final EntityType<Monster> f_20567_ = v(Monster::new, MobCategory.MONSTER);
    public static final EntityType<Evoker> f_20568_ = v(Evoker::new, MobCategory.MONSTER, Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.5).m_22268_(Attributes.f_22277_, 12).m_22268_(Attributes.f_22276_, 24));
    public static final EntityType<EvokerFangs> f_20569_ = v(EvokerFangs::new, MobCategory.MISC);
    public static final EntityType<LightningBolt> f_20465_ = v(LightningBolt::new, MobCategory.MISC);
    private static <T extends Entity> EntityType<T> v(EntityFactory<T> factory, MobCategory category) { return Builder.m_20704_(factory, category).m_20712_(null); }
    private static AttributeSupplier.Builder zombieAttributes() { return Monster.m_33035_().m_22268_(Attributes.f_22277_, 35).m_22268_(Attributes.f_22279_, 0.23).m_22268_(Attributes.f_22281_, 3).m_22268_(Attributes.f_22284_, 2); }
    private static <T extends LivingEntity> EntityType<T> v(EntityFactory<T> factory, MobCategory category, AttributeSupplier.Builder attributes) { EntityType<T> type = v(factory, category); type.defaultAttributes = attributes.m_22265_(); return type; }

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;
    public AttributeSupplier defaultAttributes;
    private EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, boolean fireImmune) { this.factory = factory; this.category = category; this.dimensions = dimensions; this.fireImmune = fireImmune; }
    public T create(Level level) { return m_20615_(level); }
    public T m_20615_(Level level) { return factory == null ? null : factory.create(this, level); }
    public EntityDimensions m_20680_() { return dimensions; }
    public MobCategory m_20674_() { return category; }
    public boolean m_20672_() { return fireImmune; }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);
        private boolean fireImmune;
        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public Builder<T> m_20699_(float width, float height) { dimensions = EntityDimensions.m_20395_(width, height); return this; }
        public Builder<T> m_20702_(int range) { return this; }
        public Builder<T> m_20717_(int interval) { return this; }
        public Builder<T> m_20719_() { fireImmune = true; return this; }
        public Builder<T> m_20698_() { return this; }
        public Builder<T> m_20716_() { return this; }
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, category, dimensions, fireImmune); }
    }
}
