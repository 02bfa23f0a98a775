// Stand-in for Minecraft's Inventory: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Slots 0 to 35 are main, 36 to 39 armor and 40 offhand, in the game's order.
 */
public class Inventory implements Container {
    public final List<ItemStack> f_35974_ = slots(36), items = f_35974_;
    public final List<ItemStack> f_35975_ = slots(4), armor = f_35975_;
    public final List<ItemStack> f_35976_ = slots(1), offhand = f_35976_;
    public int f_35977_, selected;
    public final Player f_35978_;
    public Inventory(Player player) { f_35978_ = player; }
    private static List<ItemStack> slots(int n) { ItemStack[] a = new ItemStack[n]; Arrays.fill(a, ItemStack.f_41583_); return Arrays.asList(a); }
    private List<ItemStack> list(int[] slot) { for (List<ItemStack> l : List.of(f_35974_, f_35975_, f_35976_)) { if (slot[0] < l.size()) return l; slot[0] -= l.size(); } return null; }
    public int m_6643_() { return f_35974_.size() + f_35975_.size() + f_35976_.size(); }
    public ItemStack getItem(int slot) { return m_8020_(slot); }
    public ItemStack m_8020_(int slot) { int[] s = {slot}; List<ItemStack> l = slot < 0 ? null : list(s); return l == null ? ItemStack.f_41583_ : l.get(s[0]); }
    public void m_6836_(int slot, ItemStack stack) { int[] s = {slot}; List<ItemStack> l = slot < 0 ? null : list(s); if (l != null) l.set(s[0], stack); }
    public ItemStack m_36056_() { return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_; }
    public int m_18947_(Item item) { int n = 0; for (int i = 0; i < m_6643_(); i++) if (m_8020_(i).m_41720_() == item) n += m_8020_(i).m_41613_(); return n; }
    public boolean m_36063_(ItemStack stack) { for (int i = 0; i < m_6643_(); i++) if (!m_8020_(i).m_41619_() && ItemStack.m_150942_(m_8020_(i), stack)) return true; return false; }
    /**
     * Merges from the first main slot on, where the game tries the held and offhand stacks first
     * and puts damaged items straight in a free slot.
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) { ItemStack cur = f_35974_.get(i); if (!cur.m_41619_() && ItemStack.m_150942_(cur, stack)) { int move = Math.min(stack.m_41613_(), cur.m_41741_() - cur.m_41613_()); if (move > 0) { cur.m_41769_(move); stack.m_41774_(move); } } }
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) if (f_35974_.get(i).m_41619_()) { f_35974_.set(i, stack.m_41777_()); stack.m_41764_(0); }
        return stack.m_41619_();
    }
}
