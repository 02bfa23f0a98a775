/*
 * Declares the client-only dash key, bound to R by default in the mod's own category, and
 * registers it when the mod bus fires key-mapping registration.
 */
package net.torrario.titan_mod.net;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "titan_mod", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModKeybinds {
    public static final KeyMapping DASH_KEY = new KeyMapping("key.titan_mod.dash", GLFW.GLFW_KEY_R, "key.categories.titan_mod");

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        // Without this call the key is absent from the controls screen and never gets a binding.
        event.register(DASH_KEY);
    }
}
