// Stand-in for Minecraft's Minecraft client: lets titan_mod compile and run without the game.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public final Font f_91062_ = new Font();
    public Screen screen;
    public final GameRenderer f_91063_ = new GameRenderer();
    public final Options f_91066_ = new Options();
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers = new HashMap<>();
    private final Window window = new Window();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private EntityModelSet entityModels = new EntityModelSet(Map.of());
    public static Minecraft m_91087_() { return INSTANCE; }
    /**
     * Always false, while the real client reports whether the game is paused.
     */
    public boolean m_91104_() { return false; }
    /**
     * Stores the screen and calls init only; the real client also calls removed() on the old
     * screen and may swap null for a title or death screen.
     */
    public void setScreen(Screen screen) { this.screen = screen; if (screen != null) screen.init(this, window.m_85445_(), window.m_85446_()); }
    public Window m_91268_() { return window; }
    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }
    public ItemRenderer m_91291_() { return itemRenderer; }
    public BlockRenderDispatcher m_91289_() { return blockRenderer; }
    public EntityModelSet m_167973_() { return entityModels; }
    public BlockEntityRenderDispatcher m_167982_() { return blockEntityRenderDispatcher; }
    /**
     * No real client method matches this; it posts the mod-bus events in one pass, filling the
     * model set from registered layers before renderer providers run so they can bake models.
     */
    public void loadResources() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        Map<ModelLayerLocation, LayerDefinition> layers = new LinkedHashMap<>();
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(layers));
        entityModels = new EntityModelSet(layers);
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(entityRenderDispatcher, itemRenderer, blockRenderer, new ItemInHandRenderer(), entityModels);
        EntityRenderers.PROVIDERS.forEach((type, provider) -> entityRenderDispatcher.renderers.put(type, provider.m_174009_(context)));
        BlockEntityRendererProvider.Context blockContext = new BlockEntityRendererProvider.Context(entityModels);
        BlockEntityRenderers.PROVIDERS.forEach((type, provider) -> blockEntityRenderers.put(type, provider.m_173570_(blockContext)));
        Map<String, PlayerRenderer> skins = Map.of("default", new PlayerRenderer(context, false), "slim", new PlayerRenderer(context, true));
        entityRenderDispatcher.playerRenderers.putAll(skins);
        modBus.post(new EntityRenderersEvent.AddLayers(skins));
        modBus.post(new RegisterKeyMappingsEvent(keyMappings));
    }
}
