/*
 * A sword item with fixed damage values: on a server-side hit by a Player it picks one of four
 * amounts by whether the target is a HighHealthEntity and whether isBackstab holds. It then splits
 * that amount into a magic m_6469_ call and an attacker-sourced one. The main-hand attribute map
 * adds zero damage plus the given attack speed, and m_7373_ prints the same constants.
 */
package net.torrario.titan_mod.item.custom.itemscustom.meleeweapons;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class CarverDaggerItem extends SwordItem {

    // === Fixed damage ===
    // Boss numbers
    private static final float DMG_BOSS_STAB      = 2.0e12F;
    /**
     * Backstab replaces the stab value outright; it is not a multiplier, and here it is 2.1 times
     * the boss stab.
     */
    private static final float DMG_BOSS_BACKSTAB  = 4.2e12F;

    // Non-boss numbers for players/mobs
    private static final float DMG_NORM_STAB      = 300.0F;
    /**
     * Example: a backstab on a non-boss splits 60/40 into 780 magic and 520 physical.
     */
    private static final float DMG_NORM_BACKSTAB  = 1300.0F;

    /**
     * Returned only for the main hand; other slots use the inherited map.
     */
    private final Multimap<Attribute, AttributeModifier> customModifiers;

    /**
     * Only attackSpeed passes through as an ADDITION modifier; the damage modifier is zero.
     */
    public CarverDaggerItem(Tier tier, int ignoredAttackDamage, float attackSpeed, Properties properties) {
        super(tier, 0, 0.0F, properties); // we dont use vanilla dmg delta

        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(Attributes.f_22281_,
                new AttributeModifier(f_41374_, "Weapon modifier", 0, AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_,
                new AttributeModifier(f_41375_, "Weapon modifier", attackSpeed, AttributeModifier.Operation.ADDITION));
        customModifiers = builder.build();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? customModifiers : super.m_7167_(slot);
    }

    /**
     * When f_46443_ is true or the attacker is not a Player, no custom damage is dealt, but wear
     * is still taken.
     */
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        Level level = attacker.m_9236_();
        if (!level.f_46443_ && attacker instanceof Player player) {
            // Boss = must implement HighHealthEntity
            boolean boss = target instanceof HighHealthEntity;
            boolean backstab = isBackstab(attacker, target);

            // Four-way choice, e.g. a non-boss without backstab gets 300.
            float baseline = boss
                    ? (backstab ? DMG_BOSS_BACKSTAB : DMG_BOSS_STAB)
                    : (backstab ? DMG_NORM_BACKSTAB : DMG_NORM_STAB);

            // Split baseline: normal hit 35% magic / 65% physical; backstab 60% magic / 40% physical
            float bypassFrac = backstab ? 0.60F : 0.35F;
            // 300 × 0.35 = 105 magic and 195 physical; unlike dealSplitDamage in BurrowSpearItem,
            // the fraction is not clamped.
            float magicPart  = baseline * bypassFrac;
            float physPart   = baseline - magicPart;

            // 1) Magic leg (armor-bypass)
            target.f_19802_ = 0;
            target.m_6469_(level.m_269111_().m_269425_(), magicPart);
            // 2) Physical leg (normal armor/resistance interaction)
            target.f_19802_ = 0;
            target.m_6469_(level.m_269111_().m_269075_(player), physPart);
        }

        // Wear is taken on every call, after the damage.
        stack.m_41622_(1, attacker, (entity) -> entity.m_21190_(attacker.m_7655_()));
        return true;
    }

    /**
     * The dot of two normalized vectors is a cosine, so -0.60 is the limit on the angle between the
     * target's look and the target-to-attacker direction.
     */
    private static boolean isBackstab(Entity attacker, LivingEntity target) {
        Vec3 toAttacker = attacker.m_20182_().m_82546_(target.m_20182_()).m_82541_();
        Vec3 targetLook = target.m_20154_().m_82541_();
        return toAttacker.m_82526_(targetLook) < -0.60; // ~53° off straight behind
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Grouped, digit-only form, e.g. 1300 → "1,300".
        NumberFormat nf = NumberFormat.getInstance(Locale.ROOT);
        nf.setGroupingUsed(true);
        nf.setMaximumFractionDigits(0); // show full digits instead of sci-notation

        String normStab     = nf.format(DMG_NORM_STAB);
        String normBackstab = nf.format(DMG_NORM_BACKSTAB);
        String bossStab     = nf.format(DMG_BOSS_STAB);
        String bossBackstab = nf.format(DMG_BOSS_BACKSTAB);

        tooltip.add(Component.m_237113_("§9Carver Dagger"));
        tooltip.add(Component.m_237113_("§7On hit:"));
        tooltip.add(Component.m_237113_("§f- Stab: §c" + normStab + "§f damage; vs §6Titans§f: §c" + bossStab));
        tooltip.add(Component.m_237113_("§f- Backstab: §c" + normBackstab + "§f damage; vs §6Titans§f: §c" + bossBackstab));
        tooltip.add(Component.m_237113_("§7Damage split:"));
        // These percentages are fixed text; if bypassFrac changes in m_7579_, they must be edited
        // by hand.
        tooltip.add(Component.m_237113_("§f- Normal hit: §c35%§f magic + §f65% physical"));
        tooltip.add(Component.m_237113_("§f- Backstab: §c60%§f magic + §f40% physical"));
    }
}
