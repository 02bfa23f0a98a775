/*
 * Render-event listener that ClientModEvents registers as an instance on the Forge event bus. No
 * code in the mod says what it handles, so it is left empty: it declares no @SubscribeEvent
 * methods, and registering it adds no listener.
 */
package net.torrario.titan_mod.events;

public class RenderEventHandler {
    public RenderEventHandler() {}
}
