// Stand-in for Minecraft (the client game: the local player, its level, screen, GUI and renderers): only what the mod calls.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientPacketListener;
import com.mojang.blaze3d.platform.Window;
import java.util.concurrent.CompletableFuture;
import javax.annotation.Nullable;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.HitResult;

/**
 * The one client, made on first use. A host or test puts the local player, its level and the hit
 * result in the public fields, as the game does; the boot calls {@link #reloadResourcePacks()} once
 * the client loading events have been posted, which bakes the model layers and builds the entity
 * renderers. The window is 854x480 pixels at GUI scale 2.
 */
public class Minecraft {
    private static Minecraft instance;

    @Nullable
    public Player player;
    @Nullable
    public ClientLevel level;
    @Nullable
    public HitResult hitResult;
    @Nullable
    public Screen screen;
    public final Font font = new Font();
    public final Options options = new Options();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final Window window = new Window(854, 480, 2.0);
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final ModelManager modelManager = new ModelManager();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final EntityRenderDispatcher entityRenderDispatcher =
            new EntityRenderDispatcher(blockRenderer, new ItemInHandRenderer(), entityModels, modelManager, font);

    private final ClientPacketListener connection = new ClientPacketListener(this);

    private Minecraft() {
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public static synchronized Minecraft getInstance() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    public static boolean useFancyGraphics() {
        return getInstance().options.getGraphicsMode() != GraphicsStatus.FAST;
    }

    public static boolean useShaderTransparency() {
        return getInstance().options.getGraphicsMode() == GraphicsStatus.FABULOUS;
    }

    /** Closes the open screen, if any, and opens this one (or none) at the window's GUI size. */
    public void setScreen(@Nullable Screen newScreen) {
        if (screen != null) {
            screen.removed();
        }
        screen = newScreen;
        if (newScreen != null) {
            newScreen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public Window getWindow() {
        return window;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    public BlockRenderDispatcher getBlockRenderer() {
        return blockRenderer;
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    public ModelManager getModelManager() {
        return modelManager;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    /**
     * A resource reload (no resource packs here): the model layers are baked afresh, then the entity
     * renderers are built, which posts EntityRenderersEvent.AddLayers.
     */
    public CompletableFuture<Void> reloadResourcePacks() {
        entityModels.onResourceManagerReload();
        entityRenderDispatcher.onResourceManagerReload();
        return CompletableFuture.completedFuture(null);
    }
}
