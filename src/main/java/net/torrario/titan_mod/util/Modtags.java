/*
 * Provides tag keys in the "titan_mod" namespace, mostly for blocks, with a matching factory for
 * item tags. Each Blocks field is built once, when the class initializes, by passing its path to
 * the private tag helper. The helper wraps the path in a ResourceLocation through m_214293_ and
 * hands it to BlockTags.create. The Items class has the same helper but declares no keys.
 */
package net.torrario.titan_mod.util;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class Modtags {
    public static class Blocks {
        /**
         * A key only names a tag. Which blocks belong to it comes from tag data, so a tag with no
         * data behind it matches nothing.
         */
        public static final TagKey<Block> METAL_DETECTOR_VALUABLES = tag("metal_detector_valuables");
        /**
         * Every needs_*_tool key uses the path "needs_<material>_tool". Changing a path string
         * changes the tag id and breaks the link to data that uses the old id.
         */
        public static final TagKey<Block> NEEDS_INVERANON_TOOL = tag("needs_inveranon_tool");
        public static final TagKey<Block> NEEDS_REINFORCED_IRON_TOOL = tag("needs_reinforced_iron_tool");
        public static final TagKey<Block> NEEDS_ARCANE_ALLOY_TOOL = tag("needs_arcane_alloy_tool");
        public static final TagKey<Block> NEEDS_ALUMINUM_TOOL = tag("needs_aluminum_tool");
        public static final TagKey<Block> NEEDS_FRIDON_TOOL = tag("needs_fridon_tool");
        public static final TagKey<Block> NEEDS_TAVON_TOOL = tag("needs_tavon_tool");
        public static final TagKey<Block> NEEDS_VOLTHERIUM_TOOL = tag("needs_voltherium_tool");
        public static final TagKey<Block> NEEDS_CERULITE_TOOL = tag("needs_cerulite_tool");
        public static final TagKey<Block> NEEDS_ORILLIUM_TOOL = tag("needs_orillium_tool");
        public static final TagKey<Block> NEEDS_VELKARITE_TOOL = tag("needs_velkarite_tool");
        public static final TagKey<Block> NEEDS_GLOWMETAL_TOOL = tag("needs_glowmetal_tool");
        public static final TagKey<Block> NEEDS_ADRINELIUM_TOOL = tag("needs_adrinelium_tool");
        public static final TagKey<Block> NEEDS_CRYOSTONE_TOOL = tag("needs_cryostone_tool");
        public static final TagKey<Block> NEEDS_STORMSTEEL_TOOL = tag("needs_stormsteel_tool");
        public static final TagKey<Block> NEEDS_IGNIVITE_TOOL = tag("needs_ignivite_tool");
        public static final TagKey<Block> NEEDS_OBLIVIUM_TOOL = tag("needs_oblivium_tool");
        public static final TagKey<Block> NEEDS_NETHERION_TOOL = tag("needs_netherion_tool");
        public static final TagKey<Block> NEEDS_VOIDRONIUM_TOOL = tag("needs_voidronium_tool");
        public static final TagKey<Block> NEEDS_MYTHRENITE_TOOL = tag("needs_mythrenite_tool");
        public static final TagKey<Block> NEEDS_CELESTIRIUM_TOOL = tag("needs_celestirium_tool");

        // Block tags
        private static TagKey<Block> tag(String name) {
            // The namespace is fixed to "titan_mod" and the path passes through unchanged. Two
            // fields given the same name would therefore produce equal keys.
            return BlockTags.create(ResourceLocation.m_214293_("titan_mod", name));
        }
    }

    /**
     * Item tag keys added here should call this class's own tag helper, the same way the block
     * keys call theirs.
     */
    public static class Items {

        // Items tags
        private static TagKey<Item> tag(String name) {
            // Builds the location the same way as Blocks.tag but through ItemTags.create, so the
            // result is a TagKey<Item>.
            return ItemTags.create(ResourceLocation.m_214293_("titan_mod", name));
        }
    }
}
