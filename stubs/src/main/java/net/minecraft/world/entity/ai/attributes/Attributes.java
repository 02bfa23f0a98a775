// Stand-in for Minecraft's Attributes: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.ai.attributes;

/**
 * Holds ten of the game's attributes, unregistered; the game registers its attributes and has
 * more, such as luck.
 */
public class Attributes {
    private static Attribute r(String name, double def, double max) { return new RangedAttribute("attribute.name.generic." + name, def, 0, max); }
    public static final Attribute f_22276_ = new RangedAttribute("attribute.name.generic.max_health", 20, 1, 1024);
    public static final Attribute f_22277_ = r("follow_range", 32, 2048);
    public static final Attribute f_22278_ = r("knockback_resistance", 0, 1);
    public static final Attribute f_22279_ = r("movement_speed", 0.7, 1024);
    public static final Attribute f_22280_ = r("flying_speed", 0.4, 1024);
    public static final Attribute f_22281_ = r("attack_damage", 2, 2048);
    public static final Attribute f_22282_ = r("attack_knockback", 0, 5);
    public static final Attribute f_22283_ = r("attack_speed", 4, 1024);
    public static final Attribute f_22284_ = r("armor", 0, 30);
    public static final Attribute f_22285_ = r("armor_toughness", 0, 20);
    public static final Attribute MAX_HEALTH = f_22276_, FOLLOW_RANGE = f_22277_, MOVEMENT_SPEED = f_22279_, ATTACK_DAMAGE = f_22281_, ATTACK_KNOCKBACK = f_22282_, ARMOR_TOUGHNESS = f_22285_;
}
