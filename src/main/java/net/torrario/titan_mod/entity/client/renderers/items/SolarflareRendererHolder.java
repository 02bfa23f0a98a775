/*
 * Holds its own SolarflareRenderer, separate from SolarflareRenderer.INSTANCE and with its own
 * recoil angle, built when this class is first initialized.
 */
package net.torrario.titan_mod.entity.client.renderers.items;

import net.minecraft.client.Minecraft;

public class SolarflareRendererHolder {
    public static final SolarflareRenderer INSTANCE = new SolarflareRenderer(
            Minecraft.m_91087_().m_167982_(),
            Minecraft.m_91087_().m_167973_()
    );
}
