/*
 * Keeps an item's ability state in one compound under KEY: the unlocked and selected id lists, a
 * slot count and per-ability integer modes. Every read and write goes through root(), and lists
 * are always rewritten whole. AbilityEvents reads the selected list to decide which abilities run.
 */
package net.torrario.titan_mod.ability;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class AbilityNbt {
    public static final String KEY = "titan_mod:abilities";
    private static final String UNLOCKED = "unlocked";
    private static final String SELECTED = "selected";
    private static final String SLOTS = "slots";
    private static final String MODES   = "modes"; // per-ability mode value

    private static CompoundTag root(ItemStack s) { return s.m_41698_(KEY); }

    // ---------- slots ----------
    public static int getSlots(ItemStack stack) {
        CompoundTag tag = root(stack);
        // A stack with no SLOTS entry reports 0 slots.
        return tag.m_128441_(SLOTS) ? tag.m_128451_(SLOTS) : 0;
    }

    public static void setSlots(ItemStack stack, int slots) {
        root(stack).m_128405_(SLOTS, slots);
    }


    // ---------- store/retrieve lists ----------
    private static List<ResourceLocation> getList(ItemStack s, String key) {
        CompoundTag tag = root(s);
        List<ResourceLocation> ids = new ArrayList<>();
        // The list is read as string entries, and each entry is parsed back into an id.
        ListTag list = tag.m_128437_(key, 8); // 8 = string tag type
        for (int i = 0; i < list.size(); i++) {
            ResourceLocation rl = ResourceLocation.m_135820_(list.m_128778_(i));
            // Entries that fail to parse come back null and are skipped rather than failing the
            // whole read.
            if (rl != null) ids.add(rl);
        }
        return ids;
    }

    private static void setList(ItemStack s, String key, Collection<ResourceLocation> ids) {
        ListTag list = new ListTag();
        // The stored tag is replaced outright and keeps the collection's iteration order, so a
        // duplicate passed in is written twice.
        for (ResourceLocation id : ids) list.add(StringTag.m_129297_(id.toString()));
        root(s).m_128365_(key, list);
    }

    public static List<ResourceLocation> getUnlocked(ItemStack s) { return getList(s, UNLOCKED); }
    public static List<ResourceLocation> getSelected(ItemStack s) { return getList(s, SELECTED); }
    public static void setSelected(ItemStack s, Collection<ResourceLocation> ids) { setList(s, SELECTED, ids); }

    public static void addUnlocked(ItemStack s, ResourceLocation id) {
        // The LinkedHashSet keeps existing order and drops duplicates. A new id is appended, and
        // re-adding a known id leaves the list unchanged.
        LinkedHashSet<ResourceLocation> set = new LinkedHashSet<>(getUnlocked(s));
        set.add(id);
        setList(s, UNLOCKED, set);
    }

    // ---------- mode (for abilities that support different modes) ----------
    public static int getMode(ItemStack stack, ResourceLocation id) {
        CompoundTag modes = root(stack).m_128469_(MODES);
        return modes.m_128451_(id.toString());
    }

    public static void setMode(ItemStack stack, ResourceLocation id, int mode) {
        CompoundTag modes = root(stack).m_128469_(MODES);
        // A mode of 0 or below removes the entry instead of storing it. For example, setMode(id,
        // 2) stores 2, while setMode(id, 0) or setMode(id, -1) deletes it.
        if (mode <= 0) {
            modes.m_128473_(id.toString());
        } else {
            modes.m_128405_(id.toString(), mode);
        }
        // Writing the modes tag back under MODES makes the change persist even when m_128469_
        // handed back a compound not yet attached.
        root(stack).m_128365_(MODES, modes);
    }
    private AbilityNbt() {}
}
