/*
 * Holds the keyframe animations that the mod's models play, one nested holder per model. Each
 * constant is a placeholder of a plausible length with no channels, so playing it leaves every
 * part at its reset pose.
 */
package net.torrario.titan_mod.entity.animations;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Groups the mod's AnimationDefinition constants into one static nested class per model. Code
 * reads them by qualified name, such as ModAnimationsDefinitions.endercolossusAnimation.walk.
 */
public class ModAnimationsDefinitions {

    /**
     * The JVM initializes each nested holder on its first field access, so a model that reads one
     * holder never builds the others' definitions.
     */
    public static class Skeleton_preist_anms {
        /**
         * withLength takes seconds. build() is called without looping(), so this constant and
         * every other one here is non-looping, walks and idles included.
         */
        public static final AnimationDefinition walkpreist = AnimationDefinition.Builder.withLength(1.0F).build();
        public static final AnimationDefinition idlepreist = AnimationDefinition.Builder.withLength(2.0F).build();
    }

    /**
     * Lengths here run from 1.0 to 3.0 seconds, and idilecreepertitan and death share the longest
     * at 3.0.
     */
    public static class creepertitanAnimation {
        public static final AnimationDefinition walkcreepertitan = AnimationDefinition.Builder.withLength(1.5F).build();
        public static final AnimationDefinition idilecreepertitan = AnimationDefinition.Builder.withLength(3.0F).build();
        public static final AnimationDefinition genericattack = AnimationDefinition.Builder.withLength(1.5F).build();
        public static final AnimationDefinition largehurt = AnimationDefinition.Builder.withLength(1.0F).build();
        public static final AnimationDefinition death = AnimationDefinition.Builder.withLength(3.0F).build();
    }

    /**
     * Holds six definitions, the most of any holder; idile_endercollous at 4.0 seconds is the
     * longest in the class.
     */
    public static class endercolossusAnimation {
        public static final AnimationDefinition walk = AnimationDefinition.Builder.withLength(2.0F).build();
        public static final AnimationDefinition idile_endercollous = AnimationDefinition.Builder.withLength(4.0F).build();
        public static final AnimationDefinition swat = AnimationDefinition.Builder.withLength(1.5F).build();
        public static final AnimationDefinition AoeLightning = AnimationDefinition.Builder.withLength(2.5F).build();
        public static final AnimationDefinition Stomp = AnimationDefinition.Builder.withLength(1.5F).build();
        public static final AnimationDefinition Mouthopenscream = AnimationDefinition.Builder.withLength(2.0F).build();
    }

    public static class iron_golemConvertedAnimation {
        public static final AnimationDefinition Walk = AnimationDefinition.Builder.withLength(1.5F).build();
        public static final AnimationDefinition idle = AnimationDefinition.Builder.withLength(3.0F).build();
        public static final AnimationDefinition stomp = AnimationDefinition.Builder.withLength(1.5F).build();
    }

    /**
     * Uses the same 1.0-second walk and 2.0-second idle pairing as Skeleton_preist_anms,
     * skeletonzealotAnimation, zombie_guardianAnimation and zombiebishop_modelAnimation.
     */
    public static class skeleton_Converted_ConvertedAnimation {
        public static final AnimationDefinition walkloyalist = AnimationDefinition.Builder.withLength(1.0F).build();
        public static final AnimationDefinition idleloyalist = AnimationDefinition.Builder.withLength(2.0F).build();
    }

    public static class skeletonzealotAnimation {
        public static final AnimationDefinition walk = AnimationDefinition.Builder.withLength(1.0F).build();
        public static final AnimationDefinition idile = AnimationDefinition.Builder.withLength(2.0F).build();
    }

    public static class spider_titanAnimation {
        public static final AnimationDefinition walk = AnimationDefinition.Builder.withLength(1.0F).build();
        public static final AnimationDefinition idile = AnimationDefinition.Builder.withLength(3.0F).build();
        public static final AnimationDefinition inair = AnimationDefinition.Builder.withLength(1.0F).build();
    }

    /**
     * The only holder with a single definition, move, and it has no idle entry.
     */
    public static class void_spider_titanAnimation {
        public static final AnimationDefinition move = AnimationDefinition.Builder.withLength(1.0F).build();
    }

    /**
     * Like every other field here, these are static final, built once and shared by every model
     * that plays them.
     */
    public static class zombie_guardianAnimation {
        public static final AnimationDefinition walk = AnimationDefinition.Builder.withLength(1.0F).build();
        public static final AnimationDefinition idle = AnimationDefinition.Builder.withLength(2.0F).build();
    }

    public static class zombiebishop_modelAnimation {
        public static final AnimationDefinition Walk = AnimationDefinition.Builder.withLength(1.0F).build();
        public static final AnimationDefinition IDILE = AnimationDefinition.Builder.withLength(2.0F).build();
    }
}
