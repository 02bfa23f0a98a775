/*
 * Render-event listener meant for the Forge event bus. No code in the mod says what it handles,
 * so it is left empty: it declares no @SubscribeEvent methods, and as the bus refuses an object
 * with none, nothing registers it.
 */
package net.torrario.titan_mod.events;

public class RenderEventHandler {
    public RenderEventHandler() {}
}
