// Stand-in for Minecraft's AnimationDefinition: lets titan_mod compile and run without the game.
package net.minecraft.client.animation;

public class AnimationDefinition {
    private final float length;
    private AnimationDefinition(float length) { this.length = length; }
    public static class Builder {
        private final float length;
        private Builder(float length) { this.length = length; }
        public static Builder withLength(float length) { return new Builder(length); }
        public AnimationDefinition build() { return new AnimationDefinition(length); }
    }
}
