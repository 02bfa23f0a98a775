/*
 * Builds an ability's tooltip lines in a fixed order: a yellow name line, a gray category-and-cost
 * line, up to five dark-gray description lines, then whatever the ability adds itself through
 * appendHoverText. Each optional line depends on the current Language's check of a key derived
 * from the ability id, and keys that fail the check are skipped.
 */
package net.torrario.titan_mod.ability.abilitys;

import java.util.ArrayList;
import java.util.List;

import net.torrario.titan_mod.ability.Ability;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class AbilityTooltips {
    private AbilityTooltips() {}

    public static List<Component> build(Ability ab, ItemStack stack, Player player) {
        List<Component> lines = new ArrayList<>();
        ResourceLocation id = ab.id();
        String base = "ability." + id.m_135827_() + "." + id.m_135815_();
        Language lang = Language.m_128107_();

        // A .name key that passes the language check wins over the ability's own title().
        Component name = lang.m_6722_(base + ".name")
                ? Component.m_237115_(base + ".name")
                : ab.title();

        lines.add(name.m_6881_().m_130940_(ChatFormatting.YELLOW));
        lines.add(Component.m_237113_(capitalize(ab.category().name()) + " • Cost " + ab.cost())
                .m_130940_(ChatFormatting.GRAY));

        // Flexible description: desc1..desc5
        for (int i = 1; i <= 5; i++) {
            // Each index is checked on its own, so desc1 and desc3 without desc2 still give two
            // lines.
            String key = base + ".desc" + i;
            if (lang.m_6722_(key)) lines.add(Component.m_237115_(key).m_130940_(ChatFormatting.DARK_GRAY));
        }

        // Ability-specific extras
        ab.appendHoverText(lines, stack, player);
        return lines;
    }

    /**
     * Lower-cases the whole string and then upper-cases its first character, e.g. "MINING" becomes
     * "Mining"; substring(0,1) throws on an empty string.
     */
    private static String capitalize(String s) {
        s = s.toLowerCase();
        return s.substring(0,1).toUpperCase() + s.substring(1);
    }
}
