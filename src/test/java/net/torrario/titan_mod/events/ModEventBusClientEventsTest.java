/*
 * Loads the game on the client side and checks what the mod's client handlers register and how
 * they react to posted events. It covers renderer classes, baked layers, menu screens, key
 * mappings, hiding of health and XP overlays by maximum health, when the dash key is consumed, and
 * tooltip lines for swords and armour. hidden posts a RenderGuiOverlayEvent.Pre and reports
 * whether it was cancelled. tooltip posts an ItemTooltipEvent with a fresh list and returns
 * whatever the handlers added.
 */
package net.torrario.titan_mod.events;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.block.ModBlockEntities;
import net.torrario.titan_mod.enchantment.ModEnchantments;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.client.ModModelLayer;
import net.torrario.titan_mod.entity.client.models.EclipseSpireTurretModel;
import net.torrario.titan_mod.entity.client.renderers.AetherflareBastionRenderer;
import net.torrario.titan_mod.entity.client.renderers.CataclysmRocketRenderer;
import net.torrario.titan_mod.entity.client.renderers.EclipseSpireRenderer;
import net.torrario.titan_mod.entity.client.renderers.OblivionLanceRenderer;
import net.torrario.titan_mod.entity.client.renderers.titans.ZombieTitanRenderer;
import net.torrario.titan_mod.huds.ModMenus;
import net.torrario.titan_mod.item.ModItems;
import net.torrario.titan_mod.item.custom.customarmoritem.VolcarionArmorItem;
import net.torrario.titan_mod.net.ModKeybinds;
import org.junit.jupiter.api.BeforeAll;
import org.lwjgl.glfw.GLFW;
import org.junit.jupiter.api.Test;

class ModEventBusClientEventsTest {
    static StandInLoader game;

    @BeforeAll
    static void load() { game = StandInLoader.load(Dist.CLIENT); }

    /**
     * Turns a registered object into its registry key, the form used by the loaded game's renderer
     * and menu tables.
     */
    static ResourceLocation id(Object registered) { return StandInLoader.keyOf(registered); }

    static boolean hidden(VanillaGuiOverlay overlay) {
        RenderGuiOverlayEvent.Pre event = new RenderGuiOverlayEvent.Pre(new GuiGraphics(), 0, overlay.type());
        // Forge's post returns true when a cancellable event was cancelled, so true means the
        // overlay is hidden.
        return MinecraftForge.EVENT_BUS.post(event);
    }

    @Test
    void clientLoadCreatesTheRenderersAndBakesTheLayersTheModRegisters() {
        assertEquals(ZombieTitanRenderer.class.getName(), game.entityRenderers().get(id(ModEntites.ZOMBIE_TITAN.get())));
        assertEquals(CataclysmRocketRenderer.class.getName(), game.entityRenderers().get(id(ModEntites.NEEDLE_ROCKET.get())));
        assertEquals(NoopRenderer.class.getName(), game.entityRenderers().get(id(ModEntites.NECROTIC_CHAIN_TOTEM.get())));
        assertEquals(NoopRenderer.class.getName(), game.entityRenderers().get(id(ModEntites.BONE_PILLAR_TOTEM.get())));
        assertEquals(EclipseSpireRenderer.class.getName(), game.blockEntityRenderers().get(id(ModBlockEntities.ECLIPSE_SPIRE_BE.get())));
        assertEquals(AetherflareBastionRenderer.class.getName(), game.blockEntityRenderers().get(id(ModBlockEntities.AETHERFLARE_BE.get())));
        assertEquals(OblivionLanceRenderer.class.getName(), game.blockEntityRenderers().get(id(ModBlockEntities.OBLIVION_LANCE_BE.get())));
        assertNotNull(game.layerModels.get(ModModelLayer.ZOMBIE_TITAN_LAYER));
        assertNotNull(game.layerModels.get(EclipseSpireTurretModel.LAYER_LOCATION));
        assertTrue(game.menuScreens().contains(id(ModMenus.ECLIPSE_SPIRE_MENU.get())));
        // The key-mapping list must hold exactly DASH_KEY and nothing else.
        assertEquals(List.of(ModKeybinds.DASH_KEY), game.keyMappings());
    }

    @Test
    void vanillaHeartsAndXpBarGiveWayToTheModsHudOnlyAboveFortyMaxHealth() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Values of 20 and 60 sit on either side of a 40 limit. HOTBAR must stay visible even at
        // 60.
        player.m_21051_(Attributes.f_22276_).m_22100_(20);
        assertFalse(hidden(VanillaGuiOverlay.PLAYER_HEALTH));
        assertFalse(hidden(VanillaGuiOverlay.EXPERIENCE_BAR));

        player.m_21051_(Attributes.f_22276_).m_22100_(60);
        assertTrue(hidden(VanillaGuiOverlay.PLAYER_HEALTH));
        assertTrue(hidden(VanillaGuiOverlay.EXPERIENCE_BAR));
        assertFalse(hidden(VanillaGuiOverlay.HOTBAR));
        // Set back to 20 so the other tests on this shared client player start from the lower
        // value.
        player.m_21051_(Attributes.f_22276_).m_22100_(20);
    }

    @Test
    void theDashKeyIsReadOnlyAtTheEndOfAClientTick() {
        ServerPlayer sp = game.clientServerPlayer;
        sp.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.VOLCARION_HELMET.get()));
        sp.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.VOLCARION_CHESTPLATE.get()));
        sp.m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.VOLCARION_LEGGINGS.get()));
        sp.m_8061_(EquipmentSlot.FEET, new ItemStack(ModItems.VOLCARION_BOOTS.get()));
        // All four Volcarion pieces are equipped first; the energy read here is the baseline for
        // every later check.
        int energy = VolcarionArmorItem.getEnergy(sp);

        // A START tick must leave both energy and clickCount unchanged. The following END tick
        // spends 250 energy.
        ModKeybinds.DASH_KEY.clickCount = 1;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        assertEquals(energy, VolcarionArmorItem.getEnergy(sp));
        assertEquals(1, ModKeybinds.DASH_KEY.clickCount);

        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        assertEquals(energy - 250, VolcarionArmorItem.getEnergy(sp));
        for (int i = 0; i < 8; i++) game.overworld.tick();

        // Eight level ticks later, a second END tick with no new click must not spend again, so
        // the single click was used up once.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        assertEquals(energy - 250, VolcarionArmorItem.getEnergy(sp));
    }

    @Test
    void swordTooltipsShowTheProjectileShotDamage() {
        ItemStack sword = new ItemStack(ModItems.ALUMINUM_SWORD1.get());
        List<Component> plain = tooltip(sword);
        sword.m_41663_(ModEnchantments.PROJECTILE_SHOT.get(), 1);
        // The expected line shows a quarter of the sword's m_43299_ value with one decimal; e.g. 6
        // becomes 1.5.
        float damage = ((SwordItem) sword.m_41720_()).m_43299_() * 0.25f;
        ItemStack diamond = new ItemStack(Items.f_42415_);
        // An Items.f_42415_ stack with the same enchantment must get no line at all.
        diamond.m_41663_(ModEnchantments.PROJECTILE_SHOT.get(), 1);

        assertTrue(plain.isEmpty());
        assertEquals(List.of("§7Projectile Damage: §b" + String.format("%.1f", damage)), tooltip(sword).stream().map(Component::getString).toList());
        assertTrue(tooltip(diamond).isEmpty());
    }

    @Test
    void healthArmourTooltipsShowTheirStatsWhileShiftIsHeld() {
        ItemStack helmet = new ItemStack(ModItems.VELKARITE_HELMET.get());
        assertEquals(List.of("§8Hold §fShift§8 for armor stats"), tooltip(helmet).stream().map(Component::getString).toList());

        // Shift is released right after the lines are built and before any assertion, so a failed
        // check cannot leave the key held for later tooltip calls.
        Minecraft.m_91087_().m_91268_().keysDown.add(GLFW.GLFW_KEY_LEFT_SHIFT);
        List<String> lines = tooltip(helmet).stream().map(Component::getString).toList();
        Minecraft.m_91087_().m_91268_().keysDown.clear();
        assertEquals("§7Piece:", lines.get(0));
        assertTrue(lines.contains("§7Set (Equipped):"));
    }

    static List<Component> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        // The flags argument is null; handlers get the stack, the client player and the list they
        // append to.
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.ItemTooltipEvent(stack, Minecraft.m_91087_().f_91074_, lines, null));
        return lines;
    }
}
