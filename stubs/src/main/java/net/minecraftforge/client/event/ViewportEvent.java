// Stand-in for Forge's ViewportEvent: lets titan_mod compile and run without the game.
package net.minecraftforge.client.event;

import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

public class ViewportEvent extends Event {
    private final Camera camera;
    protected ViewportEvent(Camera camera) { this.camera = camera; }
    public Camera getCamera() { return camera; }
    public static class ComputeFov extends ViewportEvent {
        private double fov;
        /**
         * Forge's version also carries the game renderer and partial tick.
         */
        public ComputeFov(Camera camera, double fov) { super(camera); this.fov = fov; }
        public double getFOV() { return fov; }
        public void setFOV(double fov) { this.fov = fov; }
    }
}
