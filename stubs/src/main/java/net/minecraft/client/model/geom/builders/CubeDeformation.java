// Stand-in for Minecraft's CubeDeformation: lets titan_mod compile and run without the game.
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
    public CubeDeformation(float grow) { }
}
