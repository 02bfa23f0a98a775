/*
 * Holds a fixed set of three items and answers whether a stack is one of them, or returns the set
 * as a list or as display names.
 */
package net.torrario.titan_mod.ability.extra;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.torrario.titan_mod.item.ModItems;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Items that count as catalysts. */
public final class Catalysts {
    private Catalysts() {}

    // static catalyst list
    private static final Set<Item> LIST = Set.of(
            Items.f_42419_,
            ModItems.TAVON_PLATING.get(),
            Items.f_41912_
    );

    public static boolean isCatalyst(ItemStack stack) {
        // This is null-safe, and it also returns false when m_41619_() is true, before the set is
        // looked up.
        return stack != null && !stack.m_41619_() && LIST.contains(stack.m_41720_());
    }

    public static List<Item> items() { return List.copyOf(LIST); }

    public static List<Component> displayLines() {
        List<Component> out = new ArrayList<>();
        // The lines follow set iteration order, which can differ between runs.
        for (Item it : LIST) out.add(new ItemStack(it).m_41786_().m_6881_());
        return out;
    }
}
