// Stand-in for Minecraft's Items: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

/**
 * Apart from the potion and the bow, every constant is a bare Item with default Properties, with
 * none of the per-item settings or behaviour Minecraft gives it.
 */
public class Items {
    private static Item i() { return new Item(new Item.Properties()); }
    public static final Item f_151034_ = i(), f_151050_ = i(), f_151051_ = i(), f_151052_ = i(), f_151053_ = i(), f_151087_ = i(), f_220224_ = i(), f_41852_ = i();
    public static final Item f_41905_ = i(), f_41912_ = i(), f_41913_ = i(), f_41951_ = i(), f_41996_ = i(), f_42000_ = i(), f_42049_ = i(), f_42050_ = i();
    public static final Item f_42200_ = i(), f_42258_ = i(), f_42262_ = i(), f_42383_ = i(), f_42385_ = i(), f_42386_ = i(), f_42403_ = i(), f_42413_ = i();
    public static final Item f_42415_ = i(), f_42416_ = i(), f_42417_ = i(), f_42419_ = i(), f_42436_ = i(), f_42451_ = i(), f_42452_ = i(), f_42468_ = i();
    public static final Item f_42469_ = i(), f_42470_ = i(), f_42471_ = i(), f_42518_ = i(), f_42525_ = i(), f_42534_ = i(), f_42542_ = i();
    public static final Item f_42583_ = i(), f_42584_ = i(), f_42585_ = i(), f_42586_ = i(), f_42612_ = i(), f_42613_ = i(), f_42616_ = i();
    public static final Item f_42679_ = i(), f_42681_ = i(), f_42686_ = i(), f_42688_ = i(), f_42692_ = i(), f_42736_ = i(), f_42739_ = i(), f_42747_ = i();
    public static final Item f_42749_ = i(), f_42792_ = i(), STONE_AXE = i(), WOODEN_SHOVEL = i(), WOODEN_SWORD = i(), STONE_SHOVEL = i(), SKELETON_SKULL = i();
    public static final Item f_42401_ = i(), STRING = f_42401_;
    public static final Item f_42591_ = i(), SPIDER_EYE = f_42591_;
    public static final Item f_42592_ = i(), FERMENTED_SPIDER_EYE = f_42592_;
    public static final Item f_41863_ = i(), COBWEB = f_41863_;
    public static final Item f_42589_ = new PotionItem(new Item.Properties().m_41487_(1));
    public static final Item f_42411_ = new BowItem(new Item.Properties()), BOW = f_42411_;
    public static final Item f_42412_ = i(), ARROW = f_42412_;
    public static final Item f_42500_ = i(), BONE = f_42500_;
}
